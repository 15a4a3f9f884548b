/*
 * Two callbacks: the list view calls onRefresh on a header tap and onLoadMore on a footer tap.
 */
package com.dorvinia.subfm.views;

public interface PullListViewListener {
    void onRefresh();

    void onLoadMore();
}
