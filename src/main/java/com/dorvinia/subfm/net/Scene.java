package com.dorvinia.subfm.net;

import org.json.JSONObject;

public abstract class Scene {
    int op;
    String path;

    protected Scene(int op, String path) {
        this.op = op;
        this.path = path;
    }

    public final int getOp() {
        return op;
    }

    // Stores the server's answer, on the request's thread
    public abstract void onResponse(JSONObject json) throws Exception;
}
