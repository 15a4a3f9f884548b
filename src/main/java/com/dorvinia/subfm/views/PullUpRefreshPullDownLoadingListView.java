/*
 * A ListView whose refresh and load-more are driven by taps on a plain text header and footer
 * rather than by gestures. Tapping the header shows the refreshing label and calls the listener's
 * onRefresh, and tapping the footer calls onLoadMore. setXListViewListener must be called before
 * any tap, since a tap with no listener set throws NullPointerException. stopRefresh puts back the
 * refresh label, filled with the last time given to setRefreshTime.
 */
package com.dorvinia.subfm.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.*;

import com.dorvinia.subfm.R;

public class PullUpRefreshPullDownLoadingListView extends ListView {
    public TextView header;
    public TextView footer;
    private PullListViewListener listener;
    private String refreshTime = "";

    public PullUpRefreshPullDownLoadingListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        header = new TextView(context);
        footer = new TextView(context);
        footer.setText(R.string.load_more);
        header.setOnClickListener(view -> {
            header.setText(R.string.refreshing);
            listener.onRefresh();
        });
        footer.setOnClickListener(view -> listener.onLoadMore());
        addHeaderView(header);
        addFooterView(footer);
        // The header starts with the refresh label formatted with an empty time, since refreshTime
        // is still the empty string here.
        stopRefresh();
    }

    public final void setXListViewListener(PullListViewListener listener) {
        this.listener = listener;
    }

    public final void setPullLoadEnable(boolean enable) {
        // GONE rather than INVISIBLE, so a hidden footer takes no room in the list.
        footer.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public final void setRefreshTime(String time) {
        refreshTime = time;
    }

    public final void stopRefresh() {
        // R.string.refresh takes the time as a format argument, so a later setRefreshTime only
        // shows after this is called again.
        header.setText(getContext().getString(R.string.refresh, refreshTime));
    }
}
