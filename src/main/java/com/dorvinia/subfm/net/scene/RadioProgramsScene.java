/*
 * Fetches one page of a radio's programs at op 55. On the request thread it writes each program
 * into the program table, then saves the returned programs version on the radio.
 */
package com.dorvinia.subfm.net.scene;

import com.dorvinia.subfm.AppServices;
import com.dorvinia.subfm.model.Program;
import com.dorvinia.subfm.net.Scene;

import org.json.*;

public class RadioProgramsScene extends Scene {
    private long radioId;

    public RadioProgramsScene(long radioId, int offset, int count, int programsVersion) {
        // For example, radio 7 with offset 20, count 10 and version 2 gives
        // /programs?radio_id=7&offset=20&count=10&version=2.
        super(55, "/programs?radio_id=" + radioId + "&offset=" + offset + "&count=" + count + "&version=" + programsVersion);
        this.radioId = radioId;
    }

    public final void onResponse(JSONObject json) throws Exception {
        JSONArray programs = json.getJSONArray("programs");
        for (int i = 0; i < programs.length(); i++) {
            JSONObject item = programs.getJSONObject(i);
            Program program = new Program();
            program.id = item.getLong("id");
            program.radioId = radioId;
            program.name = item.getString("name");
            program.url = item.getString("url");
            AppServices.getDatabase().programStorage.addProgram(program);
        }
        // Runs only after every program has been stored; a JSON error partway through leaves the
        // earlier programs saved and the version unchanged.
        AppServices.getDatabase().radioStorage.setProgramsVersion(radioId, json.getInt("version"));
    }
}
