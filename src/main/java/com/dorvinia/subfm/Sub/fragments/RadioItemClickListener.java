/*
 * Listener and task records for RadioGroupFragment. A row click plays the first program stored for
 * that radio, and the two Runnables call into the fragment to load the next page or the search
 * queue.
 */
package com.dorvinia.subfm.Sub.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.dorvinia.subfm.AppServices;
import com.dorvinia.subfm.audioengine.player.PlayerManager;
import com.dorvinia.subfm.model.Program;

import java.util.List;

record RadioItemClickListener(RadioGroupFragment fragment) implements AdapterView.OnItemClickListener {
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        Long radioId = (Long) adapterView.getItemAtPosition(position);
        // Rows whose item is null are ignored.
        if (radioId != null) {
            List<Program> programs = AppServices.getDatabase().programStorage.getPrograms(radioId);
            if (!programs.isEmpty()) {
                // getPrograms sorts by program id, so index 0 has the highest id; a radio with no
                // stored programs plays nothing.
                PlayerManager.play(radioId, programs.get(0).id);
            }
        }
    }
}

record RadioListLoadTask(RadioGroupFragment fragment) implements Runnable {
    public void run() {
        fragment.loadNextPage();
    }
}

record RadioInitTask(RadioGroupFragment fragment) implements Runnable {
    public void run() {
        RadioGroupFragment.loadSearchQueue(fragment);
    }
}
