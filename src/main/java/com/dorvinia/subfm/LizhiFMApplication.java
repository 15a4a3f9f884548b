/*
 * Runs at process start: it makes the main-thread handler, stores the static Context, then builds
 * the shared services.
 */
package com.dorvinia.subfm;

import android.app.Application;
import android.os.Handler;

public class LizhiFMApplication extends Application {
    public static Handler mainHandler;

    public void onCreate() {
        super.onCreate();
        mainHandler = new Handler(getMainLooper());
        AppContextHolder.context = this;
        AppServices.create(this);
    }
}
