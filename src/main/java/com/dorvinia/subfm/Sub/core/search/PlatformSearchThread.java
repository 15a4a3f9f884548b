/*
 * Background thread that runs one keyword search against the server and stores the id and name of
 * each returned radio in the radio table. It then hands a SearchResponse to the listener on the
 * main thread. Any exception from the connection, the JSON or the database is logged and
 * swallowed. The listener is therefore still called, with statusCode left at 0 if no response code
 * was read.
 */
package com.dorvinia.subfm.Sub.core.search;

import com.dorvinia.subfm.*;
import com.dorvinia.subfm.Sub.core.*;
import com.dorvinia.subfm.debug.log.Logger;
import com.dorvinia.subfm.model.*;
import com.dorvinia.subfm.net.SceneQueue;

import org.json.JSONArray;

import java.net.*;

public class PlatformSearchThread extends Thread {
    private PlatformSearchItem item;
    private SearchResponseListener listener;

    public PlatformSearchThread(PlatformSearchItem item, SearchResponseListener listener) {
        this.item = item;
        this.listener = listener;
    }

    public final void run() {
        SearchResponse response = new SearchResponse();
        try {
            // URL-encoding the keyword keeps spaces and non-ASCII text intact in the query string.
            HttpURLConnection connection = SceneQueue.open("/search?keyword=" + URLEncoder.encode(item.keyword, "UTF-8"));
            response.statusCode = connection.getResponseCode();
            if (response.statusCode == HttpURLConnection.HTTP_OK) {
                JSONArray radios = SceneQueue.read(connection).getJSONArray("radios");
                for (int i = 0; i < radios.length(); i++) {
                    Radio radio = new Radio();
                    radio.id = radios.getJSONObject(i).getLong("id");
                    radio.name = radios.getJSONObject(i).getString("name");
                    // addRadio ignores ids already stored, so repeated searches add no duplicate
                    // radios.
                    AppServices.getDatabase().radioStorage.addRadio(radio);
                }
            }
        } catch (Exception e) {
            Logger.debug("search failed: " + e);
        }
        LizhiFMApplication.mainHandler.post(() -> listener.onResponse(response));
    }
}
