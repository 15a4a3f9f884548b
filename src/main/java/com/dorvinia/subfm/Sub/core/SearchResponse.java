/*
 * HTTP status of a platform search; it stays 0 if the request failed first.
 */
package com.dorvinia.subfm.Sub.core;

public class SearchResponse {
    public int statusCode;
}
