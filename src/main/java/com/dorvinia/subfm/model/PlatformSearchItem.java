/*
 * One search keyword, as read from a platform_search row.
 */
package com.dorvinia.subfm.model;

public class PlatformSearchItem {
    public String keyword;
}
