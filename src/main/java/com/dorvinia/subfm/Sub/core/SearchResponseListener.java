package com.dorvinia.subfm.Sub.core;

/**
 * Receives a SearchResponse on the main thread after a search ends.
 */
public interface SearchResponseListener {
    void onResponse(SearchResponse response);
}
