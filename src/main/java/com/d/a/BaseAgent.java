/*
 * The analytics server can't be reached: the reporter here turns each event into a Payload and
 * keeps it in the cache queue (GameCache) where a sender would hold it before upload. Nothing is
 * uploaded and no online configuration is fetched.
 */
package com.d.a;

import android.content.Context;

import c.a.AgentLog;

import com.d.a.a.GameCache;
import com.d.a.b.Listener;
import com.d.a.b.Payload;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * Base of the analytics agents: activity session calls, plain events, and the one reporter all
 * events go through.
 */
public class BaseAgent {

    /**
     * One shared instance; every static call below goes through it, so a listener set on it hears
     * every resume and pause.
     */
    private static final BaseAgent agent = new BaseAgent();

    /**
     * Told of each resume (event 1) and pause (event 0) with the current time.
     */
    public Listener listener;

    public static BaseAgent getAgent() {
        return agent;
    }

    /**
     * Online parameters would come from the analytics server, which can't be reached, so the
     * defaults stay.
     */
    public static void updateOnlineConfig(Context context) {
    }

    /**
     * Does nothing while no listener is set, and the context is not used.
     */
    public static void onResume(Context context) {
        if (agent.listener != null)
            agent.listener.onEvent(1, System.currentTimeMillis());
    }

    public static void onPause(Context context) {
        if (agent.listener != null)
            agent.listener.onEvent(0, System.currentTimeMillis());
    }

    /**
     * Records a plain event with the given id.
     */
    public static void onEvent(Context context, String id) {
        // A plain event has no key/value map, so its payload carries no "kv" entry.
        agent.send(context, id, null);
    }

    /**
     * Queues the event id, its time and its key/value map (if any) as one payload.
     */
    public void send(Context context, String id, HashMap<String, Object> kvMap) {
        Payload payload = new Payload();
        payload.data = new JSONObject();
        try {
            payload.data.put("id", id);
            // ts is the time of sending, in milliseconds since the epoch.
            payload.data.put("ts", System.currentTimeMillis());
            if (kvMap != null)
                payload.data.put("kv", new JSONObject(kvMap));
        } catch (JSONException e) {
            // A payload that can't be built is logged and dropped; nothing half-built is queued.
            AgentLog.error("MobclickAgent", "Can't build event " + id + ": " + e.getMessage());
            return;
        }
        // A new GameCache is made for every event, on the caller's thread.
        new GameCache(context).queue(payload);
    }
}
