/*
 * Robolectric tests of GameAgent that read back its queue, the file "um_g_cache" holding one JSON
 * event per line, and the messages it logs under one tag. setUp deletes the file and clears the
 * log, so each test starts with an empty queue. The first test makes a series of calls and checks
 * each queued entry in order. The second test clears the agent's static state through reflection
 * to reproduce the state before init. It then checks the validation messages and confirms that
 * rejected calls queue nothing.
 */
package com.d.a.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.d.a.BaseAgent;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GameAgentTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Without this, events queued by an earlier test would shift every index checked below.
        context.deleteFile("um_g_cache");
        ShadowLog.clear();
    }

    /** The events queued in the cache file, oldest first. */
    private List<JSONObject> queued() throws Exception {
        List<JSONObject> events = new ArrayList<JSONObject>();
        try {
            // Each line is parsed as its own JSONObject. A missing file means an empty queue.
            BufferedReader in = new BufferedReader(new InputStreamReader(context.openFileInput("um_g_cache"), "UTF-8"));
            for (String line = in.readLine(); line != null; line = in.readLine())
                events.add(new JSONObject(line));
            in.close();
        } catch (FileNotFoundException e) {
            // nothing queued yet
        }
        return events;
    }

    /**
     * Joins every message for the tag with newlines, so contains() matches any single message.
     */
    private static String logged() {
        StringBuilder sb = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent"))
            sb.append(item.msg).append('\n');
        return sb.toString();
    }

    @Test
    public void recordsLevelsValuesPurchasesAndItemUseInTheQueue() throws Exception {
        GameAgent.init(context);
        GameAgent.setUserLevel(7);
        GameAgent.startLevel("4");
        GameAgent.finishLevel("4");
        GameAgent.recordValue(10, 500);
        GameAgent.recordPurchase("remove_allad");
        GameAgent.recordItemUse("revive", 3, 1.255);
        BaseAgent.onEvent(context, "NOTI_LIFE_FULL");

        List<JSONObject> q = queued();
        // Seven entries: start, finish, value, the purchase's value and event, item use and the
        // plain event. setUserLevel queues nothing itself and shows up only as user_level on later
        // entries.
        assertEquals(7, q.size());

        JSONObject start = q.get(0).getJSONObject("kv");
        assertEquals("level", q.get(0).getString("id"));
        assertEquals("4", start.getString("level"));
        // Status 1 marks a level start and -1 a finish, and only the finish carries a duration.
        assertEquals(1, start.getInt("status"));
        assertFalse(start.has("duration"));
        JSONObject finish = q.get(1).getJSONObject("kv");
        assertEquals(-1, finish.getInt("status"));
        assertTrue(finish.getLong("duration") >= 0);
        assertEquals("7", finish.getString("user_level"));

        assertEquals("value", q.get(2).getString("id"));
        assertEquals(10.0, q.get(2).getJSONObject("kv").getDouble("currency"), 0);
        assertEquals(500.0, q.get(2).getJSONObject("kv").getDouble("price"), 0);

        // a purchase is a value of 8.0 plus an event named after the order
        assertEquals(8.0, q.get(3).getJSONObject("kv").getDouble("currency"), 0);
        assertEquals("remove_allad", q.get(4).getString("id"));
        assertEquals(1, q.get(4).getJSONObject("kv").getInt("amount"));
        assertEquals(0, q.get(4).getJSONObject("kv").getLong("coin"));

        JSONObject use = q.get(5).getJSONObject("kv");
        assertEquals("use", q.get(5).getString("id"));
        assertEquals("revive", use.getString("item"));
        assertEquals(3, use.getInt("amount"));
        // The asserted 376 corresponds to amount 3 times price 1.255, which is 3.765, expressed in
        // hundredths.
        assertEquals(376, use.getLong("coin"));
        assertEquals("7", use.getString("user_level"));

        assertEquals("NOTI_LIFE_FULL", q.get(6).getString("id"));
        // An event sent with no parameters has no kv object at all.
        assertFalse(q.get(6).has("kv"));
    }

    @Test
    public void rejectsBadInputAndCallsBeforeInit() throws Exception {
        // before init the game calls log and queue nothing
        Field field = GameAgent.class.getDeclaredField("agentState");
        field.setAccessible(true);
        GameState state = (GameState) field.get(null);
        state.context = null;
        state.cache = null;
        GameAgent.setUserLevel(2);
        GameAgent.startLevel("1");
        GameAgent.recordItemUse("ball", 1, 1.0);
        GameAgent.recordValue(1, 1);
        // The check for a missing init runs before anything is queued.
        assertEquals(0, queued().size());
        assertTrue(logged().contains("UMGameAgent.init(Context) should be called before any game api"));

        // After init, the messages below come from input validation rather than from the missing
        // init.
        GameAgent.init(context);
        // Clearing the log again lets each contains() check see only the validation messages.
        ShadowLog.clear();
        StringBuilder name = new StringBuilder();
        for (int i = 0; i < 64; i++)
            name.append('a');
        String name64 = name.toString();

        // Empty and whitespace-only strings are rejected with the same message.
        GameAgent.startLevel("");
        GameAgent.recordItemUse("   ", 1, 1.0);
        assertTrue(logged().contains("Input string is null or empty"));
        // 65 characters is one over the limit.
        GameAgent.finishLevel(name64 + "a");
        assertTrue(logged().contains("Input string must be less than 64 chars"));
        // A negative value in any numeric argument is rejected, whether it is the first, second or
        // third argument.
        GameAgent.recordValue(-1, 0);
        GameAgent.recordEvent("ball", 1, -0.5);
        GameAgent.recordItemUse("ball", -1, 1.0);
        assertTrue(logged().contains("Input value type is negative"));
        // None of the six rejected calls reached the queue.
        assertEquals(0, queued().size());

        // exactly 64 chars is accepted
        GameAgent.startLevel(name64);
        // The accepted call is the only entry, and its name is stored unchanged.
        List<JSONObject> q = queued();
        assertEquals(1, q.size());
        assertEquals(name64, q.get(0).getJSONObject("kv").getString("level"));
    }
}
