/*
 * Holds the radio id for a radio detail request.
 */
package com.dorvinia.subfm.net.request;

public class RadioDetailRequest {
    public long radioId;

    public RadioDetailRequest(long radioId) {
        this.radioId = radioId;
    }
}
