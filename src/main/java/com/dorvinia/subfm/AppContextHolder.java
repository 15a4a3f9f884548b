/*
 * Keeps the app Context in a static field and builds the preferences file name from it.
 */
package com.dorvinia.subfm;

import android.content.Context;

public class AppContextHolder {
    public static Context context;

    public static String getPreferencesName() {
        return context.getPackageName() + "_preferences";
    }
}
