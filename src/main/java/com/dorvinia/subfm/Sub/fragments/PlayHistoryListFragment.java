/*
 * Shows the play history as a list of selectable programs, one row per program at its most recent
 * play, newest first. Views are not built in onCreateContentView; a HistoryViewInitTask is posted
 * with the inflated view two seconds later, and until initViews sets the adapter, reloadHistory
 * does nothing. Outside edit mode a tap plays the program, or toggles playback if it is already
 * the current one. In edit mode a tap flips that row's selection, and the adapter's selectedCount
 * decides whether the delete button is enabled. toggleEditMode swaps the label text and shows or
 * hides a separate menu view in the host SubMainActivity.
 */
package com.dorvinia.subfm.Sub.fragments;

import android.app.Dialog;
import android.database.Cursor;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvinia.subfm.AppServices;
import com.dorvinia.subfm.LizhiFMApplication;
import com.dorvinia.subfm.R;
import com.dorvinia.subfm.Sub.activitis.SubMainActivity;
import com.dorvinia.subfm.Sub.adapters.PlayHistoryAdapter;
import com.dorvinia.subfm.Sub.adapters.PlayHistoryAdapterListener;
import com.dorvinia.subfm.Sub.core.PackageUtils;
import com.dorvinia.subfm.Sub.views.AdLayout;
import com.dorvinia.subfm.activities.BaseActivity;
import com.dorvinia.subfm.activities.base.fragment.BaseFragment;
import com.dorvinia.subfm.audioengine.player.PlayerManager;
import com.dorvinia.subfm.dialogs.DialogFactory;
import com.dorvinia.subfm.dialogs.SafeDialog;
import com.dorvinia.subfm.model.Program;
import com.dorvinia.subfm.model.PushApp;
import com.dorvinia.subfm.model.SelectableProgram;
import com.dorvinia.subfm.util.AdConfig;
import com.dorvinia.subfm.util.storage.PlayListStorage;

import java.util.ArrayList;
import java.util.List;

public class PlayHistoryListFragment extends BaseFragment {
    /**
     * Null until initViews runs; reloadHistory checks for that before using it.
     */
    PlayHistoryAdapter adapter;
    Handler handler = new HistoryHandler(this);
    View.OnClickListener deleteClickListener = new HistoryDeleteClickListener(this);
    public boolean editMode;
    View.OnClickListener selectAllClickListener = new HistorySelectAllClickListener(this);
    PlayHistoryAdapterListener adapterCallback = new HistorySelectionListener(this);
    CompoundButton.OnCheckedChangeListener checkedListener = new HistorySelectAllCheckedListener(this);
    AdapterView.OnItemLongClickListener itemLongClickListener = new HistoryItemLongClickListener(this);
    AdapterView.OnItemClickListener itemClickListener = new HistoryItemClickListener(this);
    Button deleteButton;
    TextView selectAllText;
    TextView editToggleView;
    ListView listView;
    boolean loaded = false;
    View menuView;
    AdLayout adLayout;
    CheckBox selectAllBox;

    static void onHistoryItemClick(PlayHistoryListFragment fragment, int position) {
        // getItem may return null for the position, and then the tap does nothing.
        SelectableProgram item = (SelectableProgram) fragment.adapter.getItem(position);
        if (item != null) {
            if (fragment.editMode) {
                PlayHistoryAdapter historyAdapter = fragment.adapter;
                // Rows are matched by program id rather than position, so the first row holding
                // that id is flipped.
                long programId = item.program.id;
                if (historyAdapter.items != null && !historyAdapter.items.isEmpty()) {
                    int size = historyAdapter.items.size();
                    for (int i = 0; i < size; i++) {
                        SelectableProgram selectable = (SelectableProgram) historyAdapter.items.get(i);
                        if (selectable.program.id == programId) {
                            selectable.selected = !selectable.selected;
                            // Keeps selectedCount in step with the flags: with 2 rows selected,
                            // tapping an unselected one makes it 3, and tapping a selected one
                            // makes it 1.
                            historyAdapter.selectedCount += selectable.selected ? 1 : -1;
                            historyAdapter.notifyDataSetChanged();
                            historyAdapter.notifySelectionChanged();
                            // Stops at the first match, so a duplicated program id would flip only
                            // one row.
                            return;
                        }
                    }
                }
            } else {
                Program current = PlayerManager.getInstance().getCurrentProgram();
                // If the tapped program is the one already loaded in the player, playback is
                // toggled instead of the program being started again.
                if (current != null && current.id == item.program.id) {
                    AppServices.getPlayController().togglePlay();
                } else {
                    // Any other program is started by its radio id and program id.
                    PlayerManager.play(item.program.radioId, item.program.id);
                }
            }
        }
    }

    static void initViews(PlayHistoryListFragment fragment, View view) {
        fragment.editToggleView = (TextView) view.findViewById(R.id.history_edit_toggle);
        fragment.editToggleView.setText(R.string.history_edit);
        fragment.editToggleView.setOnClickListener(new HistoryEditClickListener(fragment));
        fragment.listView = (ListView) view.findViewById(R.id.history_list);
        // Selection changes from the adapter are reported to adapterCallback.
        fragment.adapter = new PlayHistoryAdapter(fragment.getActivity(), fragment.adapterCallback);
        fragment.listView.setAdapter(fragment.adapter);
        fragment.listView.setItemsCanFocus(true);
        fragment.adLayout = (AdLayout) view.findViewById(R.id.history_ad_layout);
        // The ad layout becomes the list's empty view only when ads are enabled.
        if (AdConfig.isAdEnabled()) {
            fragment.listView.setEmptyView(fragment.adLayout);
            List pushApps = AppServices.getDatabase().pushAppStorage.getAll();
            // Advertise the first app that is not installed yet
            PushApp pushApp = null;
            for (Object obj : pushApps) {
                PushApp candidate = (PushApp) obj;
                if (!PackageUtils.isInstalled(candidate.packageName)) {
                    pushApp = candidate;
                    break;
                }
            }
            // pushApp stays null when every stored app is installed or none are stored, and null
            // is then passed to setPushApp.
            fragment.adLayout.setPushApp(pushApp);
        }
        // Inflated without a parent: this menu is not part of the fragment's layout but is handed
        // to SubMainActivity in toggleEditMode.
        fragment.menuView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.history_edit_menu, null);
        fragment.selectAllBox = (CheckBox) fragment.menuView.findViewById(R.id.history_select_all_box);
        fragment.deleteButton = (Button) fragment.menuView.findViewById(R.id.history_delete_button);
        fragment.selectAllText = (TextView) fragment.menuView.findViewById(R.id.history_select_all_text);
        fragment.selectAllText.setOnClickListener(fragment.selectAllClickListener);
        fragment.listView.setOnItemClickListener(fragment.itemClickListener);
        fragment.listView.setOnItemLongClickListener(fragment.itemLongClickListener);
        fragment.deleteButton.setOnClickListener(fragment.deleteClickListener);
        fragment.selectAllBox.setOnCheckedChangeListener(fragment.checkedListener);
    }

    static void showDeleteOptions(PlayHistoryListFragment fragment, List list) {
        String[] options = fragment.getResources().getStringArray(R.array.history_delete_options);
        // The chosen option is delivered to HistoryDeleteOptionListener along with the given list
        // of items.
        Dialog dialog = DialogFactory.createListDialog(fragment.getActivity(), fragment.getString(R.string.history_delete_title), options, new HistoryDeleteOptionListener(fragment, list));
        // The host activity must be a BaseActivity for the SafeDialog wrapper, or the cast throws.
        new SafeDialog((BaseActivity) fragment.getActivity(), dialog).show();
    }

    final void updateDeleteButton() {
        // Delete is enabled exactly when at least one row is selected; a count of 0 disables it.
        if (this.adapter.selectedCount > 0) {
            this.deleteButton.setEnabled(true);
        } else {
            this.deleteButton.setEnabled(false);
        }
    }

    @Override
    public final View onCreateContentView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View inflate = layoutInflater.inflate(R.layout.fragment_tab_history, viewGroup, false);
        // View setup is delayed by 2000 ms on the application's main handler, so the view fields
        // stay null until then.
        LizhiFMApplication.mainHandler.postDelayed(new HistoryViewInitTask(this, inflate), 2000L);
        return inflate;
    }

    @Override
    public final void onResume() {
        // Runs before super.onResume and is skipped entirely while the adapter is still null.
        reloadHistory();
        super.onResume();
    }

    public final void reloadHistory() {
        if (this.adapter != null) {
            PlayHistoryAdapter historyAdapter = this.adapter;
            // Old rows and the selection count are cleared first, so no selection survives a
            // reload.
            if (historyAdapter.items != null && !historyAdapter.items.isEmpty()) {
                historyAdapter.items.clear();
                historyAdapter.selectedCount = 0;
                historyAdapter.notifyDataSetChanged();
                historyAdapter.notifySelectionChanged();
            }
            PlayListStorage playListStorage = AppServices.getDatabase().playListStorage;
            ArrayList arrayList = new ArrayList();
            // Keeps non-deleted rows, one per program_id: the row whose date equals that program's
            // latest date, newest first. A program played three times shows once, at its latest
            // play.
            Cursor cursor = playListStorage.db.rawQuery("SELECT * FROM playlist WHERE deleted = 0 GROUP BY program_id HAVING MAX(date) = date ORDER BY date DESC");
            if (cursor != null) {
                int count = cursor.getCount();
                for (int i = 0; i < count; i++) {
                    // Rows are read by position from 0 to count-1, each into a fresh Program.
                    cursor.moveToPosition(i);
                    Program program = new Program();
                    PlayListStorage.readProgram(program, cursor);
                    arrayList.add(program);
                }
                cursor.close();
            }
            // Called even when the cursor is null, which leaves the adapter with an empty list.
            historyAdapter.setPrograms(arrayList);
        }
    }

    public final void toggleEditMode() {
        // The host activity must be a SubMainActivity, and initViews must already have run, since
        // the select-all box, the label and the adapter are all used below.
        SubMainActivity subMainActivity = (SubMainActivity) getActivity();
        this.editMode = !this.editMode;
        this.selectAllBox.setChecked(false);
        updateDeleteButton();
        if (this.editMode) {
            this.editToggleView.setText(R.string.edit_cancel);
            this.adapter.setEditMode(true);
            subMainActivity.onShowMenuView(this.menuView);
            return;
        }
        this.editToggleView.setText(R.string.history_edit);
        subMainActivity.onHideMenuView(this.menuView);
        this.adapter.setEditMode(false);
        // Leaving edit mode also deselects every row.
        this.adapter.setAllSelected(false);
    }
}
