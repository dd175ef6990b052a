package com.zensalix.supermaxbro.android;

import static com.zensalix.supermaxbro.stage.LevelSupport.openMap;
import static com.zensalix.supermaxbro.stage.LevelSupport.tapNamed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zensalix.supermaxbro.data.AdManager;
import com.zensalix.supermaxbro.device.Phone;
import com.zensalix.supermaxbro.stage.LevelSupport;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Analytics events the game sends through the launcher reach the agent's queue. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @Test
    public void gameEventsAreQueuedAndTimeAwayIsNotCounted() throws Exception {
        Phone phone = Phone.start(System.out);
        openMap(phone);
        tapNamed(phone, "houseAdActor");
        // Tapping the house ad queues a PROMOTION_CLICK event.
        assertTrue(PurchaseTest.events(phone).contains("{\"id\":\"PROMOTION_CLICK\""));

        // a level played with the game left for 2 s in between: the time away is not counted
        AdManager.getInstance().startLevel(1);
        phone.pause();
        Thread.sleep(2000);
        phone.resume();
        AdManager.getInstance().finishLevel(1);
        // Start and finish must be the last two queued lines, so nothing may queue between them.
        String[] lines = PurchaseTest.events(phone).split("\n");
        JSONObject start = new JSONObject(lines[lines.length - 2]).getJSONObject("kv");
        JSONObject end = new JSONObject(lines[lines.length - 1]).getJSONObject("kv");
        assertEquals(1, start.getInt("status"));
        assertEquals(-1, end.getInt("status"));
        assertEquals("1", end.getString("level"));
        // 2000 ms passed while paused; under 1500 shows the pause was left out and leaves room for
        // test overhead.
        assertTrue(end.getLong("duration") < 1500);

        // pausing a level is an event, not a toast
        LevelSupport.tapPlay(phone);
        // Gives the level time to start before BACK pauses it.
        phone.waitSeconds(2.5f);
        phone.key("BACK");
        assertTrue(PurchaseTest.events(phone).contains("{\"id\":\"pause\""));
        assertNull(phone.lastToast());
    }
}
