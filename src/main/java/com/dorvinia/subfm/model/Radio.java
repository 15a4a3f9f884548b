/*
 * A radio row. notificationKey builds "radio_" plus the id, for example radio_42 for id 42.
 */
package com.dorvinia.subfm.model;

public class Radio {
    public long id;
    public String name;
    public int syncState;
    public int detailVersion;
    public int programsVersion;

    public static String notificationKey(long id) {
        return "radio_" + id;
    }
}
