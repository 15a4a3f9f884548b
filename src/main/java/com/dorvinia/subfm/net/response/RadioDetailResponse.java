/*
 * Wraps the parsed RadioDetailResult that RadioDetailScene stores after a response.
 */
package com.dorvinia.subfm.net.response;

import com.dorvinia.subfm.protocol.RadioDetailResult;

public class RadioDetailResponse {
    public RadioDetailResult result;

    public RadioDetailResponse(RadioDetailResult result) {
        this.result = result;
    }
}
