/*
 * Runs server requests (Scenes), each on its own thread, and reports when they finish to listeners
 * registered by op code. send fetches the JSON at the scene's path and lets the scene store it. It
 * then posts to the main thread and tells every listener for that op how the request went, passing
 * the exception text when anything failed.
 */
package com.dorvinia.subfm.net;

import com.dorvinia.subfm.*;

import org.json.JSONObject;

import java.net.*;
import java.util.*;

// errType 0: answered; 3: the request failed
public class SceneQueue {
    private Map<Integer, List<SceneListener>> listeners = new HashMap();

    public static HttpURLConnection open(String path) throws Exception {
        return (HttpURLConnection) new URL(AppContextHolder.context.getString(R.string.server_url) + path).openConnection();
    }

    public static JSONObject read(HttpURLConnection connection) throws Exception {
        // The \A delimiter makes next() return the whole stream as one token.
        return new JSONObject(new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next());
    }

    public final void addSceneListener(int op, SceneListener listener) {
        listeners.computeIfAbsent(op, key -> new ArrayList()).add(listener);
    }

    public final void removeSceneListener(int op, SceneListener listener) {
        // The op must already have been registered through addSceneListener.
        listeners.get(op).remove(listener);
    }

    public final void send(Scene scene) {
        new Thread(() -> {
            String error = null;
            try {
                // onResponse runs on this background thread, so any database writes it makes
                // happen off the UI thread.
                scene.onResponse(read(open(scene.path)));
            } catch (Exception e) {
                error = String.valueOf(e);
            }
            String errMsg = error;
            LizhiFMApplication.mainHandler.post(() -> {
                // The listeners are looked up when the result is posted; an op with no listeners
                // produces no calls.
                for (SceneListener listener : listeners.getOrDefault(scene.getOp(), new ArrayList<SceneListener>())) {
                    listener.onSceneEnd(errMsg == null ? 0 : 3, 0, errMsg, scene);
                }
            });
        }).start();
    }
}
