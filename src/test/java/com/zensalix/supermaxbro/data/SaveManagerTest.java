/*
 * Exercises SaveManager across simulated restarts, where each reload resets the singleton through
 * GdxTestSupport so that getInstance reads storage again. Progress written by saveDB comes back
 * intact, but a stored value changed outside the manager makes the whole signed progress reset to
 * zero. An old-format play record is converted on load, its lives refilled for the time spent
 * offline, and a new-format file written on save.
 */
package com.zensalix.supermaxbro.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.zensalix.supermaxbro.GdxTestSupport;

import org.junit.Before;
import org.junit.Test;

public class SaveManagerTest {
    @Before
    public void setUp() throws Exception {
        GdxTestSupport.install();
        // Clears any instance an earlier test left, so each test starts from a fresh load.
        GdxTestSupport.reset(SaveManager.class);
    }

    private static SaveManager reload() throws Exception {
        GdxTestSupport.reset(SaveManager.class);
        return SaveManager.getInstance();
    }

    @Test
    public void checksumKeepsSavedProgressAndResetsTamperedProgress() throws Exception {
        SaveManager save = SaveManager.getInstance();
        save.addCoins(120);
        save.addGems(7);
        save.removeAds();
        save.addItem("burger");
        save.saveDB();

        save = reload();
        assertEquals(120, save.progress.coins);
        assertEquals(7, save.progress.gems);
        assertTrue(save.progress.removeAd);
        assertEquals(1, save.getItemCount("burger"));

        // Changing coins directly leaves the stored checksum unmatched; the assertions below
        // expect every progress field, not only coins, back at zero.
        Preferences pref = Gdx.app.getPreferences(".dame_gata");
        pref.putInteger("coins", 99999);
        pref.flush();
        save = reload();
        assertEquals(0, save.progress.coins);
        assertEquals(0, save.progress.gems);
        assertFalse(save.progress.removeAd);
        assertEquals(0, save.getItemCount("burger"));
    }

    @Test
    public void legacyPlayRecordIsConvertedAndLivesRefillOffline() throws Exception {
        // The record claims life 2 set two minutes ago; the expected 4 means two lives were
        // regained over those 120000 ms.
        long twoMinutesAgo = System.currentTimeMillis() - 120000L;
        Gdx.files.local(".playdb").writeString("{life:2,coins:30,playCount:4,lifeUpdateTime:" + twoMinutesAgo
                + ",unknown:1}", false);
        SaveManager save = SaveManager.getInstance();
        // The record's playCount 4 becomes 5 on this load and 6 on the next, so each load counts
        // one play.
        assertEquals(5L, save.playDB.playCount);
        assertEquals(4.0F, save.playDB.life, 0.05F);
        // coins of the old record move into the signed progress when it holds none, once
        assertEquals(30, save.progress.coins);
        assertEquals(0, save.playDB.coins);

        save.addCoins(-30); // all spent
        save.saveDB();
        assertTrue(Gdx.files.local(".playdbnew").exists());
        save = reload();
        assertEquals(6L, save.playDB.playCount);
        // Coins stay 0 after the reload, so the old record's 30 are not moved in a second time.
        assertEquals(0, save.progress.coins);
    }

    @Test
    public void livesAreSpentOneAtATime() throws Exception {
        SaveManager save = SaveManager.getInstance();
        assertEquals(5.0F, save.playDB.life, 0.0F);
        // From 1.5 the first call leaves 0.5, and the second is refused because less than a whole
        // life remains.
        save.playDB.life = 1.5F;
        assertTrue(save.consumeLife());
        assertFalse(save.consumeLife());
        assertEquals(0.5F, save.playDB.life, 0.0F);
        assertFalse(save.consumeItem("cola"));
        assertFalse(save.addItem("sword"));
        assertEquals(-1, save.getItemCount("sword"));
    }
}
