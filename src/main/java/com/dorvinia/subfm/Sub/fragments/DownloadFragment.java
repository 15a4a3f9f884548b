/*
 * Shows the download list as the single page of a ViewPager, with a text label above it that
 * switches that list's edit mode. onCreateContentView builds the pager and the list, attaches
 * listener objects that each hold this fragment, and then copies the list's editing flag into the
 * label. The static helpers take the fragment as an argument and change its currentPage and
 * editing fields directly. Network and IO download errors arrive through onNotify and are shown in
 * one shared alert dialog, but only while the fragment is added and visible.
 */
package com.dorvinia.subfm.Sub.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wbtech.ums.UmsAgent;
import com.dorvinia.subfm.AppServices;
import com.dorvinia.subfm.R;
import com.dorvinia.subfm.Sub.adapters.FragmentTabAdapter;
import com.dorvinia.subfm.activities.base.fragment.BaseFragment;
import com.dorvinia.subfm.dialogs.DialogFactory;
import com.dorvinia.subfm.notification.NotificationObserver;

import java.util.ArrayList;

/**
 * Registers for download error notifications in onCreate() and drops every observer tied to its
 * context in onDestroy(). The label mirrors the list's editing flag.
 */
public class DownloadFragment extends BaseFragment implements NotificationObserver {
    private TextView editLabel;
    private ViewPager pager;
    public DownloadListFragment listFragment;
    public boolean editing;
    private Dialog errorDialog;
    int currentPage = 0;
    private EditStateListener listener = new DownloadEditStateListener(this);

    /**
     * Moves the stored page index back to the first page and returns that index, 0.
     */
    static int resetCurrentPage(DownloadFragment fragment) {
        fragment.currentPage = 0;
        return 0;
    }

    // Editing can only be switched on from the first page and only if the list accepts it
    static void toggleEditing(DownloadFragment fragment) {
        // enable is the requested new state, the opposite of the current flag.
        boolean enable = !fragment.editing;
        // Only a request to turn editing on is reported as an analytics event.
        if (enable) {
            UmsAgent.onEvent(fragment.getActivity(), "click_edit_download");
        }
        // Short-circuit order matters: when currentPage is not 0, setEditing is never called and
        // editing becomes false. On page 0 with editing false, enable is true, so editing ends
        // true only if setEditing(true) returns true. Turning off always yields false because of
        // the trailing && enable, though setEditing(false) is still called on page 0.
        fragment.editing = fragment.currentPage == 0 && fragment.listFragment.setEditing(enable) && enable;
        fragment.updateEditLabel();
    }

    @Override
    public final View onCreateContentView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View inflate = layoutInflater.inflate(R.layout.fragment_download, viewGroup, false);
        this.editLabel = (TextView) inflate.findViewById(R.id.download_edit);
        this.editLabel.setText(R.string.edit);
        this.pager = (ViewPager) inflate.findViewById(R.id.download_pager);
        // The pager's page list; only the download list is added, so the pager has exactly one
        // page, at index 0.
        ArrayList arrayList = new ArrayList();
        this.listFragment = new DownloadListFragment();
        // The list gets the listener that wraps this fragment, so it can report its own editing
        // changes back here.
        this.listFragment.editStateListener = this.listener;
        arrayList.add(this.listFragment);
        FragmentTabAdapter tabAdapter = new FragmentTabAdapter(getActivity().getSupportFragmentManager(), this.pager, arrayList);
        tabAdapter.pageChangeListener = new DownloadPageChangeListener(this);
        this.pager.setCurrentItem(0);
        this.editLabel.setOnClickListener(new DownloadEditClickListener(this));
        // Must come after editLabel and listFragment are set, since it reads the list's editing
        // flag and writes the label.
        restoreEditState();
        return inflate;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AppServices.getNotificationCenter().addObserver("downloadProgramIOError", this);
        AppServices.getNotificationCenter().addObserver("downloadProgramNetworkError", this);
    }

    @Override
    public final void onNotify(String key, Object obj) {
        if ("downloadProgramNetworkError".equals(key)) {
            if (isAdded() && isVisible()) {
                // One dialog is built and then reused; each error sets its own title and text.
                if (this.errorDialog == null) {
                    // On the first error the dialog is created and shown at once; the lines below
                    // then set the same text again, and the isShowing check skips a second show.
                    this.errorDialog = DialogFactory.createAlertDialog(getActivity(), getResources().getString(R.string.file_network_error), getResources().getString(R.string.file_network_error_desc));
                    this.errorDialog.show();
                }
                // Title and message are set on every call because the shared dialog may last have
                // shown the IO error text.
                this.errorDialog.setTitle(getResources().getString(R.string.file_network_error));
                ((AlertDialog) this.errorDialog).setMessage(getResources().getString(R.string.file_network_error_desc));
                if (!this.errorDialog.isShowing()) {
                    this.errorDialog.show();
                }
            }
        } else if ("downloadProgramIOError".equals(key) && isAdded() && isVisible()) {
            // Same pattern as the network branch; an IO error while the network dialog is open
            // replaces its text in place.
            if (this.errorDialog == null) {
                this.errorDialog = DialogFactory.createAlertDialog(getActivity(), getResources().getString(R.string.file_io_error), getResources().getString(R.string.file_io_error_desc));
                this.errorDialog.show();
            }
            this.errorDialog.setTitle(getResources().getString(R.string.file_io_error));
            ((AlertDialog) this.errorDialog).setMessage(getResources().getString(R.string.file_io_error_desc));
            if (!this.errorDialog.isShowing()) {
                this.errorDialog.show();
            }
        }
    }

    @Override
    public Context getObserverContext() {
        // Returns the host activity, the same context onDestroy passes to removeObservers, so the
        // two must stay in step for the observers to be dropped.
        return getActivity();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Removes both observers added in onCreate(), since they were registered under this
        // context.
        AppServices.getNotificationCenter().removeObservers(getActivity());
    }

    final void restoreEditState() {
        // listFragment must already exist, so this only works after onCreateContentView has built
        // it.
        this.editing = this.listFragment.editing;
        updateEditLabel();
    }

    public final void updateEditLabel() {
        // editLabel must be set; calling this before onCreateContentView would throw a
        // NullPointerException.
        if (this.editing) {
            this.editLabel.setText(getResources().getString(R.string.edit_download_cancel));
        } else {
            this.editLabel.setText(getResources().getString(R.string.edit));
        }
    }
}
