package com.d.a.a;

import android.content.Context;

import c.a.AgentLog;

import com.d.a.b.Payload;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;

public final class GameCache {

    /**
     * Holds a start time and accumulated time; a start time of 0 means not running.
     */
    static final class Session implements Serializable {
        String name;
        long startTime;
        long totalTime;

        public Session(String n) {
            startTime = 0L;
            totalTime = 0L;
            name = n;
        }

        public final void stop() {
            long curTime = System.currentTimeMillis();
            // Adds the time since startTime; if startTime is still 0, the whole epoch time in
            // milliseconds is added.
            totalTime += curTime - startTime;
            startTime = 0L;
        }
    }

    private final String cacheFileName = "um_g_cache";
    private final String singleLevelKey = "single_level";
    private final String playerLevelKey = "stat_player_level";
    private final String gameLevelKey = "stat_game_level";
    public String level;
    Session session;
    public String userLevel;
    Context context;

    public GameCache(Context context) {
        // No session exists until one is created elsewhere, so users must expect null.
        session = null;
        this.context = context;
    }

    /**
     * Appends the payload's JSON as one line to the cache file, where a sender would hold it
     * before upload. The analytics server can't be reached, so it stays there: nothing is
     * uploaded.
     */
    public void queue(Payload payload) {
        synchronized (GameCache.class) {
            try {
                FileOutputStream out = context.openFileOutput(cacheFileName, Context.MODE_APPEND);
                out.write((payload.data.toString() + "\n").getBytes("UTF-8"));
                out.close();
            } catch (IOException e) {
                AgentLog.error("MobclickAgent", "Can't cache event: " + e.getMessage());
            }
        }
    }
}
