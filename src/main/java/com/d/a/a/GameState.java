package com.d.a.a;

import android.content.Context;

import c.a.AgentLog;

import com.d.a.BaseAgent;
import com.d.a.b.Listener;

import java.util.HashMap;

/**
 * The state behind GameAgent's static calls: the application context, the cache, and the
 * reporter every event is sent through. It times the running level and listens to the
 * reporter's resume and pause so that time in the background is not counted.
 */
public final class GameState implements Listener {

    /**
     * context and cache are set from outside. recordValue and recordEvent log and return while
     * context is null; the other methods read cache without a check.
     */
    Context context;
    GameCache cache;
    /**
     * The shared BaseAgent instance, the same one whose listener hears resume and pause.
     */
    final BaseAgent reporter = BaseAgent.getAgent();

    /**
     * Records a level start (1), which starts timing it, or a finish (-1), which adds the time
     * spent in it when it is the level being timed.
     */
    void record(String level, int status) {
        // A finish for a level other than the timed one is still sent, only without a duration.
        HashMap<String, Object> kvMap = new HashMap<String, Object>();
        kvMap.put("level", level);
        kvMap.put("status", status);
        // A new start replaces any level being timed, and that level's time is dropped unsent.
        if (status == 1) {
            GameCache.Session session = new GameCache.Session(level);
            session.startTime = System.currentTimeMillis();
            cache.session = session;
        } else if (cache.session != null && level.equals(cache.session.name)) {
            // startTime 0 marks a paused timer (onEvent restarts only such a session), so stop is
            // called only on a running one.
            if (cache.session.startTime != 0L)
                cache.session.stop();
            kvMap.put("duration", cache.session.totalTime);
            // The session ends here, so a second finish for the same level has no duration.
            cache.session = null;
        }
        if (cache.userLevel != null)
            kvMap.put("user_level", cache.userLevel);
        reporter.send(context, "level", kvMap);
    }

    void recordValue(double currency, double price) {
        if (context == null) {
            AgentLog.error("MobclickAgent", "UMGameAgent.init(Context) should be called before any game api");
            return;
        }
        HashMap<String, Object> kvMap = new HashMap<String, Object>();
        kvMap.put("currency", currency);
        kvMap.put("price", price);
        if (cache.userLevel != null)
            kvMap.put("user_level", cache.userLevel);
        reporter.send(context, "value", kvMap);
    }

    /**
     * Records an event named after the item, with its count and total price in hundredths.
     */
    void recordEvent(String itemName, int itemCount, double itemPrice) {
        if (context == null) {
            AgentLog.error("MobclickAgent", "UMGameAgent.init(Context) should be called before any game api");
            return;
        }
        HashMap<String, Object> kvMap = new HashMap<String, Object>();
        kvMap.put("amount", itemCount);
        // Total price in hundredths, cut toward zero: 3 items at 1.25 give 375.
        kvMap.put("coin", (long) (itemCount * itemPrice * 100.0));
        if (cache.userLevel != null)
            kvMap.put("user_level", cache.userLevel);
        if (cache.level != null)
            kvMap.put("level", cache.level);
        reporter.send(context, itemName, kvMap);
    }

    /**
     * A pause (0) stops the level timing and a resume (1) restarts it.
     */
    @Override
    public void onEvent(int event, long time) {
        // With no level being timed, pause and resume change nothing.
        GameCache.Session session = cache.session;
        if (session == null)
            return;
        // A pause of a paused timer or a resume of a running one is ignored, so repeated calls
        // neither stop it twice nor restart it.
        if (event == 0 && session.startTime != 0L)
            session.stop();
        else if (event == 1 && session.startTime == 0L)
            session.startTime = time;
    }

    /**
     * Records the level set by GameAgent.setLevel, off the caller's thread.
     */
    final class SetLevelTask implements Runnable {
        private final String level;

        SetLevelTask(String level) {
            this.level = level;
        }

        @Override
        public void run() {
            // Reads context and cache as they are when the task runs, not when it was made.
            HashMap<String, Object> kvMap = new HashMap<String, Object>();
            kvMap.put("level", level);
            if (cache.userLevel != null)
                kvMap.put("user_level", cache.userLevel);
            reporter.send(context, "set_level", kvMap);
        }
    }
}
