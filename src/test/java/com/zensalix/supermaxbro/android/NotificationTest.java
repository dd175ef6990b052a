/*
 * Robolectric tests of the two notifications. The first test sets lives just below 5 and waits
 * real time for them to refill, once with the game in front and once paused. Only the paused
 * refill may post the life-full notification and queue its analytics event. The second test writes
 * a play record with a chosen last-closed time, broadcasts boot completion and counts the active
 * notifications.
 */
package com.zensalix.supermaxbro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.service.notification.StatusBarNotification;

import com.zensalix.supermaxbro.data.SaveManager;
import com.zensalix.supermaxbro.device.Phone;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The life-full notification while the game is stopped and the boot-time notification. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    private static String text(StatusBarNotification n) {
        // The notification's body text, compared with the string resources below.
        return n.getNotification().extras.getCharSequence("android.text").toString();
    }

    @Test
    public void livesRefilledWhileStoppedNotifyOnlyThen() throws Exception {
        Phone phone = Phone.start(System.out);
        phone.waitSeconds(6);
        SaveManager save = SaveManager.getInstance();

        // lives that fill up while the game is in front tell nothing
        save.playDB.life = 4.99f;
        // Waits real time for the refill. 4.99 must reach 5 within 0.05.
        Thread.sleep(2500);
        assertEquals(5f, save.playDB.life, 0.05f);
        assertTrue(phone.notifications().isEmpty());

        phone.pause();
        save.playDB.life = 4.99f;
        // Same refill as above, but with the game paused, so exactly one notification is expected.
        Thread.sleep(2500);
        assertEquals(1, phone.notifications().size());
        assertEquals(phone.activity.getString(R.string.noti_life_full), text(phone.notifications().get(0)));
        assertTrue(PurchaseTest.events(phone).contains("NOTI_LIFE_FULL"));
    }

    @Test
    public void bootNotifiesOnlyAfterALongAbsence() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        // Last closed one hour before now: too recent for a notification.
        boot(app, System.currentTimeMillis() - 3600000L);
        assertEquals(0, nm.getActiveNotifications().length);

        // Last closed three days before now. The earlier boot posted nothing, so the single
        // notification comes from this boot.
        boot(app, System.currentTimeMillis() - 3 * 86400000L);
        assertEquals(1, nm.getActiveNotifications().length);
        assertEquals(app.getString(R.string.noti_longtimenosee), text(nm.getActiveNotifications()[0]));
    }

    /** The phone boots with a play record saved by a game last closed at lastClosed. */
    private static void boot(Application app, long lastClosed) throws Exception {
        FileOutputStream out = app.openFileOutput(".playdbnew", Context.MODE_PRIVATE);
        // A play record with full lives whose lastOpenTimeNode is the chosen close time.
        out.write(("{life:5,lastOpenTimeNode:" + lastClosed + ",thisplaySecond:0,playCount:1}").getBytes("UTF-8"));
        out.close();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Idling the main looper runs the boot receiver before the caller checks notifications.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
