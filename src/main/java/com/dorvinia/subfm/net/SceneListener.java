/*
 * Called on the main thread when a sent scene with this op finishes.
 */
package com.dorvinia.subfm.net;

public interface SceneListener {
    void onSceneEnd(int errType, int errCode, String errMsg, Scene scene);
}
