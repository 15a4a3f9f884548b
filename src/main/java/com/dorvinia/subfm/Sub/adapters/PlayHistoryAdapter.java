/*
 * List adapter for play-history rows, where each row is a SelectableProgram pairing a Program with
 * a selected flag. setPrograms wraps and appends programs, and getView draws each row as checked
 * text showing the program name. setEditMode and setAllSelected change state and then refresh the
 * rows, and selection changes go to the listener given at construction.
 */
package com.dorvinia.subfm.Sub.adapters;

import android.content.Context;
import android.view.*;
import android.widget.*;

import com.dorvinia.subfm.model.*;

import java.util.*;

public class PlayHistoryAdapter extends ArrayAdapter {
    /**
     * This is the same list the ArrayAdapter shows, so adding here and then calling
     * notifyDataSetChanged updates the rows.
     */
    public List items;
    public int selectedCount;
    private boolean editMode;
    private PlayHistoryAdapterListener listener;

    public PlayHistoryAdapter(Context context, PlayHistoryAdapterListener listener) {
        this(context, listener, new ArrayList());
    }

    private PlayHistoryAdapter(Context context, PlayHistoryAdapterListener listener, List items) {
        super(context, android.R.layout.simple_list_item_multiple_choice, items);
        this.items = items;
        this.listener = listener;
    }

    public View getView(int position, View view, ViewGroup viewGroup) {
        // The row text comes from SelectableProgram.toString, which is the program name.
        CheckedTextView row = (CheckedTextView) super.getView(position, null, viewGroup);
        row.setChecked(((SelectableProgram) items.get(position)).selected);
        // Outside edit mode the check mark drawable is removed, so the rows show text only.
        if (!editMode) {
            row.setCheckMarkDrawable(null);
        }
        return row;
    }

    public final void notifySelectionChanged() {
        listener.onSelectionChanged();
    }

    /**
     * Appends rather than replaces, so entries already in the list stay.
     */
    public final void setPrograms(List programs) {
        for (Object program : programs) {
            items.add(new SelectableProgram((Program) program));
        }
        notifyDataSetChanged();
    }

    public final void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public final void setAllSelected(boolean selected) {
        for (Object item : items) {
            ((SelectableProgram) item).selected = selected;
        }
        // For example, selecting all of 5 rows gives 5 and clearing them gives 0.
        selectedCount = selected ? items.size() : 0;
        notifyDataSetChanged();
        notifySelectionChanged();
    }
}
