/*
 * Wraps the one MediaPlayer held by the shared service instance. play finds the program by id
 * among the radio's stored programs, records it as current, logs a playlist entry and starts
 * asynchronous preparation. Playback begins once preparation finishes, and togglePlay pauses or
 * resumes the same player.
 */
package com.dorvinia.subfm.audioengine.player;

import android.media.MediaPlayer;

import com.dorvinia.subfm.AppServices;
import com.dorvinia.subfm.debug.log.Logger;
import com.dorvinia.subfm.model.Program;

public class PlayerManager {
    public MediaPlayer player = new MediaPlayer();
    private Program currentProgram;

    public static PlayerManager getInstance() {
        return AppServices.getPlayController();
    }

    public static void play(long radioId, long programId) {
        for (Program program : AppServices.getDatabase().programStorage.getPrograms(radioId)) {
            if (program.id == programId) {
                MediaPlayer player = getInstance().player;
                getInstance().currentProgram = program;
                AppServices.getDatabase().playListStorage.addPlay(program);
                try {
                    // reset returns the player to its idle state, so a new data source can be set
                    // even during playback.
                    player.reset();
                    player.setDataSource(program.url);
                    // Playback starts in the prepared callback, so play returns without waiting
                    // for the stream.
                    player.setOnPreparedListener(MediaPlayer::start);
                    player.prepareAsync();
                } catch (Exception e) {
                    Logger.debug("play failed: " + e);
                }
            }
        }
    }

    public final Program getCurrentProgram() {
        return currentProgram;
    }

    public final void togglePlay() {
        if (player.isPlaying()) {
            player.pause();
        } else {
            player.start();
        }
    }
}
