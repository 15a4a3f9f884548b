/*
 * Fragment listing the names in the download table, with an edit mode that switches the list to
 * multiple choice. The helper types below send edit-state changes, page selections and edit-button
 * clicks to DownloadFragment.
 */
package com.dorvinia.subfm.Sub.fragments;

import android.support.v4.view.ViewPager;
import android.view.*;
import android.widget.*;

import com.dorvinia.subfm.AppServices;
import com.dorvinia.subfm.activities.base.fragment.BaseFragment;

public class DownloadListFragment extends BaseFragment {
    public boolean editing;
    public EditStateListener editStateListener;
    ListView listView;

    public final View onCreateContentView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        listView = new ListView(getActivity());
        // Names are read once, when the view is created; later changes to the download table do
        // not show until the view is built again.
        listView.setAdapter(new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_activated_1, AppServices.getDatabase().query(cursor -> cursor.getString(0), "SELECT name FROM download")));
        return listView;
    }

    /**
     * Enabling edit mode on an empty list returns false and changes nothing; disabling always
     * succeeds. editStateListener must be set before this is called, because every successful call
     * notifies it.
     */
    public final boolean setEditing(boolean enable) {
        if (enable && listView.getCount() == 0) {
            return false;
        }
        editing = enable;
        listView.setChoiceMode(enable ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_NONE);
        editStateListener.onEditStateChanged();
        return true;
    }
}

interface EditStateListener {
    void onEditStateChanged();
}

record DownloadEditStateListener(DownloadFragment fragment) implements EditStateListener {
    public void onEditStateChanged() {
        fragment.restoreEditState();
    }
}

class DownloadPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    DownloadFragment fragment;

    DownloadPageChangeListener(DownloadFragment fragment) {
        this.fragment = fragment;
    }

    public final void onPageSelected(int i) {
        DownloadFragment.resetCurrentPage(fragment);
    }
}

record DownloadEditClickListener(DownloadFragment fragment) implements View.OnClickListener {
    public void onClick(View view) {
        DownloadFragment.toggleEditing(fragment);
    }
}
