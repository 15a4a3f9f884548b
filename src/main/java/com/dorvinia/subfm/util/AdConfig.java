package com.dorvinia.subfm.util;

import com.dorvinia.subfm.AppContextHolder;

public class AdConfig {
    public static boolean isAdEnabled() {
        return AppContextHolder.context.getSharedPreferences(AppContextHolder.getPreferencesName(), 0).getBoolean("ad_enabled", true);
    }
}
