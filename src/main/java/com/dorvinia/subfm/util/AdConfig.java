/*
 * Reads the ad_enabled flag from the app's default preferences file, which is true when unset.
 */
package com.dorvinia.subfm.util;

import android.content.Context;

import com.dorvinia.subfm.AppContextHolder;

public class AdConfig {
    public static boolean isAdEnabled() {
        return AppContextHolder.context.getSharedPreferences(AppContextHolder.getPreferencesName(), Context.MODE_PRIVATE).getBoolean("ad_enabled", true);
    }
}
