/*
 * Writes debug messages to logcat under one fixed tag.
 */
package com.dorvinia.subfm.debug.log;

import android.util.Log;

public class Logger {
    public static void debug(String message) {
        Log.d("SubFM", message);
    }
}
