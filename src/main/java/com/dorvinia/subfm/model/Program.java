/*
 * A radio program: its id, the id of its radio, its name and the media url that is played.
 */
package com.dorvinia.subfm.model;

public class Program {
    public long id;
    public long radioId;
    public String name;
    public String url;
}
