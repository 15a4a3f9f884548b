/*
 * An app entry, with a package name and a display name taken from push_app.
 */
package com.dorvinia.subfm.model;

public class PushApp {
    public String packageName;
    public String name;
}
