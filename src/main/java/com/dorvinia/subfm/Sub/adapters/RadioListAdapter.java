/*
 * List adapter over radio ids. Each row shows the radio's name, looked up in the database when the
 * row is drawn.
 */
package com.dorvinia.subfm.Sub.adapters;

import android.content.Context;
import android.view.*;
import android.widget.*;

import com.dorvinia.subfm.AppServices;

import java.util.*;

public class RadioListAdapter extends ArrayAdapter {
    /**
     * Backing list shared with the ArrayAdapter; add ids here, then call notifyDataSetChanged.
     */
    public List<Long> radioIds;

    public RadioListAdapter(Context context) {
        this(context, new ArrayList());
    }

    private RadioListAdapter(Context context, List<Long> radioIds) {
        super(context, android.R.layout.simple_list_item_1, radioIds);
        this.radioIds = radioIds;
    }

    public View getView(int position, View view, ViewGroup viewGroup) {
        TextView row = (TextView) super.getView(position, view, viewGroup);
        // The id must exist in the radio table, because getRadio returns null for unknown ids.
        row.setText(AppServices.getDatabase().radioStorage.getRadio(radioIds.get(position)).name);
        return row;
    }
}
