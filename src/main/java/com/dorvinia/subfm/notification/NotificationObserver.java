package com.dorvinia.subfm.notification;

import android.content.Context;

/**
 * Receives keyed notifications; its Context lets the center remove it together with others.
 */
public interface NotificationObserver {
    void onNotify(String key, Object obj);

    Context getObserverContext();
}
