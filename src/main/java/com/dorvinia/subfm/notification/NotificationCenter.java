/*
 * Observer registry keyed by strings. Observers subscribe under a key, and postNotification calls
 * each observer for that key in the order they were added. removeObservers drops every observer
 * tied to a given Context.
 */
package com.dorvinia.subfm.notification;

import android.content.Context;

import java.util.*;

public class NotificationCenter {
    private Map<String, List<NotificationObserver>> observers = new HashMap();

    public final void addObserver(String key, NotificationObserver observer) {
        observers.computeIfAbsent(key, k -> new ArrayList()).add(observer);
    }

    public final void removeObservers(Context context) {
        for (List<NotificationObserver> list : observers.values()) {
            // Comparison is by identity, so only observers that report that exact Context are
            // removed.
            list.removeIf(observer -> observer.getObserverContext() == context);
        }
    }

    public final void postNotification(String key, Object obj) {
        for (NotificationObserver observer : observers.getOrDefault(key, new ArrayList<NotificationObserver>())) {
            observer.onNotify(key, obj);
        }
    }
}
