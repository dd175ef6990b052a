/*
 * Robolectric tests of purchases and ads through the launcher, with the analytics queue file read
 * back by events(). The first test opens each buy dialog from the map. It then checks that no
 * coins, gems or ad removal are granted, that no value event is queued, and that three purchase
 * flows are logged. The ad calls leave a SHOW_NOTHING event. The second test marks three products
 * before start and checks that launch grants them into saved preferences. A later interstitial
 * request is then refused with an ADFREE event, and a restart grants nothing more.
 */
package com.zensalix.supermaxbro.android;

import static com.zensalix.supermaxbro.stage.LevelSupport.openMap;
import static com.zensalix.supermaxbro.stage.LevelSupport.tapNamed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.a.a.a.a.d;
import com.zensalix.supermaxbro.data.AdManager;
import com.zensalix.supermaxbro.data.SaveManager;
import com.zensalix.supermaxbro.device.Phone;
import com.zensalix.supermaxbro.stage.BuyCoinStage;
import com.zensalix.supermaxbro.stage.BuyGemsStage;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Buying coins, gems, ad removal and free coins, owned purchases at launch, ads. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    /** The analytics queue the launcher's agent writes, one event a line. */
    static String events(Phone phone) throws Exception {
        File cache = new File(phone.activity.getFilesDir(), "um_g_cache");
        // Returns "" when nothing is queued yet, so contains() checks fail instead of throwing.
        return cache.exists() ? new String(Files.readAllBytes(cache.toPath()), "UTF-8") : "";
    }

    @Test
    public void purchasesFromTheMapEndUnpaidAndGrantNothing() throws Exception {
        Phone phone = Phone.start(System.out);
        openMap(phone);

        tapNamed(phone, "buyCoin");
        assertEquals(BuyCoinStage.class, phone.topStage().getClass());
        tapNamed(phone, "buy500");
        // no video ad can load, and the dialog says so
        tapNamed(phone, "videoBtn");
        assertEquals("Video is not ready,pls try later", phone.lastToast());
        // A tap away from the dialog's buttons leaves the coin dialog before the gem dialog is
        // opened.
        phone.tap(100, 240);

        tapNamed(phone, "buyGems");
        assertEquals(BuyGemsStage.class, phone.topStage().getClass());
        tapNamed(phone, "gem_10");
        phone.tap(100, 240);
        tapNamed(phone, "removeAd");

        SaveManager.ProgressData progress = SaveManager.getInstance().progress;
        assertEquals(0, progress.coins);
        assertEquals(0, progress.gems);
        assertFalse(progress.removeAd);
        // Purchases produce value events, so their absence shows none completed.
        assertFalse(events(phone).contains("\"value\""));
        // each tap ran a purchase flow of the billing helper, which ended unpaid
        int flows = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AndroidLauncher")) {
            if (item.msg.startsWith("Purchase finished")) {
                flows++;
            }
        }
        // Three flows: buy500, gem_10 and removeAd. The video button runs none.
        assertEquals(3, flows);

        // ads: no ad SDK loads, so the interstitial and banner requests show nothing
        assertFalse(AdManager.getInstance().showInterstitialAd(false, null, 0));
        AdManager.getInstance().showBanner(1);
        AdManager.getInstance().hideAllBanners();
        assertTrue(events(phone).contains("SHOW_NOTHING"));
    }

    @Test
    public void ownedPurchasesAreConsumedAndGrantedOnceAtLaunch() throws Exception {
        d.markOwnedForTest("remove_allad");
        d.markOwnedForTest("coin_500");
        d.markOwnedForTest("gem_10");
        Phone phone = Phone.start(System.out);

        // The same preferences file the game saves progress to, read directly after launch.
        SharedPreferences saved = phone.activity.getSharedPreferences(".dame_gata", 0);
        assertEquals(500, saved.getInt("coins", 0));
        assertEquals(10, saved.getInt("gems", 0));
        assertTrue(saved.getBoolean("removeAd", false));
        assertTrue(events(phone).contains("remove_allad"));

        // an ad-free player gets no interstitial
        String before = events(phone);
        assertFalse(AdManager.getInstance().showInterstitialAd(false, null, 0));
        // Only the events queued by this one call, so earlier lines cannot satisfy the checks.
        String asked = events(phone).substring(before.length());
        assertTrue(asked.contains("ADFREE"));
        assertFalse(asked.contains("TRY_"));

        // After the restart the balances are unchanged, so the launch grant was not repeated.
        phone = phone.restart();
        assertEquals(500, SaveManager.getInstance().progress.coins);
        assertEquals(10, SaveManager.getInstance().progress.gems);
    }
}
