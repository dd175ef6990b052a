/*
 * Plays the world map's dialogs the way a player would, through a Phone that starts the real
 * launcher under Robolectric: named actors are tapped, then the test checks which stage is on top,
 * what SaveManager holds and which store intent was fired. Each test calls Phone.start, which
 * clears the game's singletons, so values set on SaveManager in one test do not carry over into
 * the next.
 */
package com.zensalix.supermaxbro.stage;

import static com.zensalix.supermaxbro.stage.LevelSupport.openMap;
import static com.zensalix.supermaxbro.stage.LevelSupport.tapNamed;
import static com.zensalix.supermaxbro.stage.LevelSupport.tapPlay;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.zensalix.supermaxbro.actor.controls.PressableButton;
import com.zensalix.supermaxbro.data.SaveManager;
import com.zensalix.supermaxbro.device.Phone;
import com.zensalix.supermaxbro.resource.WorldMapStage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The dialogs the world map opens: lives, the daily award, rating and the store links. */
@RunWith(RobolectricTestRunner.class)
public class MapDialogsTest {
    /**
     * Robolectric hands out each started intent once, so every call takes the next one; null means
     * none was started, which is how the "no" answer is shown to open nothing.
     */
    private static String nextStoreLink(Phone phone) {
        android.content.Intent intent = shadowOf(phone.activity).getNextStartedActivity();
        return intent == null ? null : intent.getDataString();
    }

    @Test
    public void lifeBarOpensTheTimerOrTheLifeShopWhereLivesAreBought() throws Exception {
        Phone phone = Phone.start(System.out);
        WorldMapStage map = openMap(phone);
        SaveManager save = SaveManager.getInstance();
        // With 3.5 lives the life label opens the timer; with 0 below it opens the life shop
        // instead.
        save.playDB.life = 3.5f;
        tapNamed(phone, "lifeLabel");
        assertEquals(LifeTimerStage.class, phone.topStage().getClass());
        // A tap at the screen's centre closes the timer and leaves the map on top again.
        phone.tap(400, 240);
        assertEquals(map, phone.topStage());

        save.playDB.life = 0;
        tapNamed(phone, "lifeLabel");
        Stage buyLife = phone.topStage();
        assertEquals(BuyLifeStage.class, buyLife.getClass());
        // Too few coins: the coin shop opens over it.
        tapNamed(phone, "coin50");
        assertEquals(BuyCoinStage.class, phone.topStage().getClass());
        // The corner tap closes only the coin shop, so the life shop is back on top and not the
        // map.
        phone.tap(10, 10);
        assertEquals(buyLife, phone.topStage());
        // 60 coins covers the 50-coin life: 60 - 50 leaves 10, and the life goes from 0 to 1.
        save.progress.coins = 60;
        tapNamed(phone, "coin50");
        assertEquals(map, phone.topStage());
        assertEquals(1f, save.playDB.life, 0.1f);
        assertEquals(10, save.progress.coins);

        // The same shop opens from the play button while less than one life is left; five lives
        // for a gem stop at five.
        save.playDB.life = 0.5f;
        // 0.5 lives is under one, so play opens the shop; one gem buys five lives, giving 5 rather
        // than 5.5, and leaves 0 gems.
        save.progress.gems = 1;
        tapPlay(phone);
        assertEquals(BuyLifeStage.class, phone.topStage().getClass());
        tapNamed(phone, "useGems");
        assertEquals(map, phone.topStage());
        assertEquals(5f, save.playDB.life, 0.1f);
        assertEquals(0, save.progress.gems);
    }

    @Test
    public void dailyAwardNeedsTheNetworkAndGivesOneRewardADay() throws Exception {
        Phone phone = Phone.start(System.out);
        WorldMapStage map = openMap(phone);
        // The current network info is kept so it can be put back at the second tap; setting it to
        // null makes the game see no connection.
        ConnectivityManager cm = (ConnectivityManager) phone.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        tapNamed(phone, "sign");
        assertEquals(map, phone.topStage());
        assertTrue(phone.lastToast().startsWith("No network connection"));

        shadowOf(cm).setActiveNetworkInfo(online);
        tapNamed(phone, "sign");
        assertEquals(DailyAwardStage.class, phone.topStage().getClass());
        SaveManager save = SaveManager.getInstance();
        // The button's position is read before signing, since after the sign it is gone and
        // findActor returns null.
        Vector2 signAt = Phone.centreOnScreen(phone.topStage().getRoot().findActor("sign"));
        tapNamed(phone, "sign");
        assertEquals(50, save.progress.coins);
        assertEquals(1, save.progress.rewardProgress);
        // Phone.storage keys preferences as "preferences " plus the file name and prints them as a
        // sorted map, so the saved coin count shows as coins=50.
        assertTrue(phone.storage().get("preferences .dame_gata").contains("coins=50"));
        // Signed today: the button is gone and a second tap there gives nothing.
        assertNull(phone.topStage().getRoot().findActor("sign"));
        phone.tap(signAt.x, signAt.y);
        assertEquals(50, save.progress.coins);

        // Signed yesterday: the run goes on with the second day's burger.
        save.progress.rewardTime -= 86400000L;
        tapNamed(phone, "close");
        assertEquals(map, phone.topStage());
        // The first sign tap opens the award dialog from the map; the second taps the dialog's own
        // sign button.
        tapNamed(phone, "sign");
        tapNamed(phone, "sign");
        assertEquals(2, save.progress.rewardProgress);
        assertEquals(1, save.getItemCount("burger"));
    }

    @Test
    public void rateAndStoreLinksOpenTheMarket() throws Exception {
        Phone phone = Phone.start(System.out);
        WorldMapStage map = openMap(phone);
        tapNamed(phone, "RateButton");
        phone.tap(labelled(phone.topStage(), "no"));
        assertEquals(map, phone.topStage());
        assertNull(nextStoreLink(phone));
        tapNamed(phone, "RateButton");
        phone.tap(labelled(phone.topStage(), "yes"));
        assertEquals(map, phone.topStage());
        assertEquals("market://details?id=com.example.platformer.android", nextStoreLink(phone));

        tapNamed(phone, "houseAdActor");
        assertEquals("market://details?id=com.example.circus.android", nextStoreLink(phone));
        // Once ads are removed the more-games button takes the remove-ad button's place.
        SaveManager.getInstance().progress.removeAd = true;
        // One frame lets the map react to removeAd before the more-games button is looked up.
        phone.frame();
        tapNamed(phone, "moreGame");
        assertEquals("market://search?q=pub:Example+Studio", nextStoreLink(phone));
    }

    /**
     * Only the stage root's direct children are searched, so a button nested inside a group is not
     * found.
     */
    private static Actor labelled(Stage stage, String label) {
        for (Actor a : stage.getActors()) {
            if (a instanceof PressableButton && label.equals(((PressableButton) a).label)) {
                return a;
            }
        }
        throw new AssertionError("no button " + label);
    }
}
