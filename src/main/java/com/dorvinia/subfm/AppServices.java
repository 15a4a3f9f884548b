/*
 * Holds one shared notification center, database, player manager and request queue in static
 * fields, all built together by create when the application starts. The getters only return those
 * fields, so each yields null until create has run. Other code reaches these services through the
 * getters rather than building its own copies.
 */
package com.dorvinia.subfm;

import android.content.Context;

import com.dorvinia.subfm.audioengine.player.PlayerManager;
import com.dorvinia.subfm.net.SceneQueue;
import com.dorvinia.subfm.notification.NotificationCenter;
import com.dorvinia.subfm.util.storage.AppDatabase;

public class AppServices {
    static NotificationCenter notificationCenter;
    static AppDatabase database;
    static PlayerManager playController;
    static SceneQueue sceneQueue;

    /**
     * Package-private, so only code in this package can build or rebuild the services; a second
     * call replaces all four instances.
     */
    static void create(Context context) {
        notificationCenter = new NotificationCenter();
        database = new AppDatabase(context);
        playController = new PlayerManager();
        sceneQueue = new SceneQueue();
    }

    public static NotificationCenter getNotificationCenter() {
        return notificationCenter;
    }

    public static AppDatabase getDatabase() {
        return database;
    }

    public static PlayerManager getPlayController() {
        return playController;
    }

    public static SceneQueue getSceneQueue() {
        return sceneQueue;
    }
}
