/*
 * Callback a PlayHistoryAdapter uses to report that the row selection changed.
 */
package com.dorvinia.subfm.Sub.adapters;

public interface PlayHistoryAdapterListener {
    void onSelectionChanged();
}
