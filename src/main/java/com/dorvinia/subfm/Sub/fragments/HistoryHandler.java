/*
 * A main-thread handler and listener records that connect PlayHistoryListFragment's views to its
 * PlayHistoryAdapter. Clicks and checkbox changes either update the adapter's selection or gather
 * programs and ask the fragment to offer deletion. Choosing the first delete option marks those
 * programs deleted in the playlist table and messages the handler, which reloads the history.
 */
package com.dorvinia.subfm.Sub.fragments;

import android.content.DialogInterface;
import android.os.*;
import android.view.View;
import android.widget.*;

import com.dorvinia.subfm.AppServices;
import com.dorvinia.subfm.Sub.adapters.PlayHistoryAdapterListener;
import com.dorvinia.subfm.model.SelectableProgram;

import java.util.*;

class HistoryHandler extends Handler {
    PlayHistoryListFragment fragment;

    HistoryHandler(PlayHistoryListFragment fragment) {
        // Bound to the main looper, so handleMessage, and with it reloadHistory, runs on the UI
        // thread whichever thread sent the message.
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    public final void handleMessage(Message message) {
        // Every message triggers a reload; the message's what code is not checked.
        fragment.reloadHistory();
    }
}

record HistoryDeleteClickListener(PlayHistoryListFragment fragment) implements View.OnClickListener {
    public void onClick(View view) {
        List programs = new ArrayList();
        // Gathers the program of each selected row in list order; the list is empty when nothing
        // is selected.
        for (Object item : fragment.adapter.items) {
            if (((SelectableProgram) item).selected) {
                programs.add(((SelectableProgram) item).program);
            }
        }
        PlayHistoryListFragment.showDeleteOptions(fragment, programs);
    }
}

record HistorySelectAllClickListener(PlayHistoryListFragment fragment) implements View.OnClickListener {
    public void onClick(View view) {
        // Only flips the box; any change to row selection comes from the box's checked-change
        // listener.
        fragment.selectAllBox.toggle();
    }
}

record HistorySelectionListener(PlayHistoryListFragment fragment) implements PlayHistoryAdapterListener {
    public void onSelectionChanged() {
        fragment.updateDeleteButton();
    }
}

record HistorySelectAllCheckedListener(PlayHistoryListFragment fragment) implements CompoundButton.OnCheckedChangeListener {
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // Selecting or clearing all rows also notifies the selection listener, which updates the
        // delete button.
        fragment.adapter.setAllSelected(checked);
    }
}

record HistoryItemLongClickListener(PlayHistoryListFragment fragment) implements AdapterView.OnItemLongClickListener {
    public boolean onItemLongClick(AdapterView adapterView, View view, int position, long id) {
        // A long press offers deletion for that row's program alone, whatever rows are currently
        // selected.
        PlayHistoryListFragment.showDeleteOptions(fragment, Arrays.asList(((SelectableProgram) fragment.adapter.getItem(position)).program));
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }
}

record HistoryItemClickListener(PlayHistoryListFragment fragment) implements AdapterView.OnItemClickListener {
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        PlayHistoryListFragment.onHistoryItemClick(fragment, position);
    }
}

record HistoryEditClickListener(PlayHistoryListFragment fragment) implements View.OnClickListener {
    public void onClick(View view) {
        fragment.toggleEditMode();
    }
}

record HistoryViewInitTask(PlayHistoryListFragment fragment, View view) implements Runnable {
    public void run() {
        PlayHistoryListFragment.initViews(fragment, view);
        fragment.reloadHistory();
    }
}

record HistoryDeleteOptionListener(PlayHistoryListFragment fragment, List programs) implements DialogInterface.OnClickListener {
    public void onClick(DialogInterface dialogInterface, int which) {
        // Only the first dialog item, at index 0, deletes; any other choice does nothing.
        if (which == 0) {
            AppServices.getDatabase().playListStorage.markDeleted(programs);
            // The reload goes through the handler, so it runs on the main thread after this click
            // returns.
            fragment.handler.sendEmptyMessage(0);
        }
    }
}
