/*
 * Reads the optional rcode field; resultCode is null when the JSON has no such field.
 */
package com.dorvinia.subfm.protocol;

import org.json.JSONObject;

public class RadioDetailResult {
    public Integer resultCode;

    public RadioDetailResult(JSONObject json) {
        resultCode = json.has("rcode") ? json.optInt("rcode") : null;
    }

    public final boolean hasResultCode() {
        return resultCode != null;
    }
}
