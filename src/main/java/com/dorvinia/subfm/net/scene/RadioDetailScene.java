/*
 * Request at op 54 for one radio's details, sent together with the radio's known detail version.
 * When the answer's rcode is present and equals 0, the returned name and version are written into
 * the radio table. In every case the parsed result is kept in reqResp, so code holding the scene
 * can read it.
 */
package com.dorvinia.subfm.net.scene;

import com.dorvinia.subfm.AppServices;
import com.dorvinia.subfm.net.Scene;
import com.dorvinia.subfm.net.request.RadioDetailRequest;
import com.dorvinia.subfm.net.response.RadioDetailResponse;
import com.dorvinia.subfm.protocol.RadioDetailResult;

import org.json.JSONObject;

public class RadioDetailScene extends Scene {
    public ReqResp reqResp = new ReqResp();

    public RadioDetailScene(long radioId, int detailVersion) {
        // For example, radio 7 at version 3 requests /radio?id=7&version=3.
        super(54, "/radio?id=" + radioId + "&version=" + detailVersion);
        reqResp.request = new RadioDetailRequest(radioId);
    }

    public final void onResponse(JSONObject json) throws Exception {
        RadioDetailResult result = new RadioDetailResult(json);
        if (result.hasResultCode() && result.resultCode == 0) {
            JSONObject radio = json.getJSONObject("radio");
            AppServices.getDatabase().radioStorage.setDetail(((RadioDetailRequest) reqResp.request).radioId, radio.getString("name"), radio.getInt("version"));
        }
        reqResp.response = new RadioDetailResponse(result);
    }

    /**
     * An untyped request and response pair; readers cast the values to RadioDetailRequest and
     * RadioDetailResponse.
     */
    public static class ReqResp {
        public Object request;
        public Object response;

        public final Object getRequest() {
            return request;
        }

        public final Object getResponse() {
            return response;
        }
    }
}
