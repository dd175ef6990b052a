/*
 * Drives the world map through the Phone test harness: tapping a badge walks Max there, and his
 * level and position are saved and survive a restart. A locked level tapped for play opens an
 * unlock offer. Without gems the gem shop opens over the offer; with gems, two are spent and the
 * unlock is stored. A tap on a world not yet present opens the coming-soon dialog.
 */
package com.zensalix.supermaxbro.resource;

import static com.zensalix.supermaxbro.stage.LevelSupport.openMap;
import static com.zensalix.supermaxbro.stage.LevelSupport.tapPlay;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zensalix.supermaxbro.data.SaveManager;
import com.zensalix.supermaxbro.data.WorldManager;
import com.zensalix.supermaxbro.device.Phone;
import com.zensalix.supermaxbro.stage.BuyGemsStage;
import com.zensalix.supermaxbro.stage.CommingDialog;
import com.zensalix.supermaxbro.stage.UnlockLevelStage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The world map: walking Max between levels, and the levels and worlds not yet open. */
@RunWith(RobolectricTestRunner.class)
public class WorldMapTest {
    /** Taps a badge and waits until Max has walked there. */
    private static void walkTo(Phone phone, WorldMapStage map, String level) throws Exception {
        // Badges are found by actor name, such as Level 2, and the three seconds give Max time to
        // finish walking.
        phone.tap(map.getRoot().findActor(level));
        phone.waitSeconds(3);
    }

    @Test
    public void maxWalksToATappedLevelAndTheMapKeepsHisPlace() throws Exception {
        Phone phone = Phone.start(System.out);
        WorldMapStage map = openMap(phone);
        LevelBadge level2 = map.getRoot().findActor("Level 2");
        assertEquals(1, MapManager.getInstance().getCurrentLevelId());
        walkTo(phone, map, "Level 2");
        assertEquals(2, MapManager.getInstance().getCurrentLevelId());
        assertEquals(level2.level.x, MapManager.getInstance().maxActor.getX(), 0.01f);
        // The stand position is already in the saved world file before the restart below.
        assertTrue(phone.storage().get("file .worlddbnew").contains("maxStandPosName:level2"));

        // After the restart the map must put Max back on level 2 at the badge's x, taken from the
        // stored position.
        phone = phone.restart();
        openMap(phone);
        assertEquals(2, MapManager.getInstance().getCurrentLevelId());
        assertEquals(level2.level.x, MapManager.getInstance().maxActor.getX(), 0.01f);
    }

    @Test
    public void lockedLevelIsBoughtWithGemsAndAMissingWorldIsComingSoon() throws Exception {
        Phone phone = Phone.start(System.out);
        WorldMapStage map = openMap(phone);
        walkTo(phone, map, "Level 2");
        assertFalse(MapManager.getInstance().isLevelAvailable(2));
        tapPlay(phone);
        UnlockLevelStage unlock = (UnlockLevelStage) phone.topStage();

        // Without the gems the gem shop opens over the offer.
        phone.tap(unlock.getRoot().findActor("useGems"));
        assertEquals(BuyGemsStage.class, phone.topStage().getClass());
        // A tap at (10, 10) is expected to close the gem shop and leave the unlock offer on top.
        phone.tap(10, 10);
        assertEquals(unlock, phone.topStage());

        // With 5 gems the unlock goes through and leaves 3, so it costs 2.
        SaveManager.getInstance().progress.gems = 5;
        phone.tap(unlock.getRoot().findActor("useGems"));
        assertEquals(map, phone.topStage());
        assertEquals(3, SaveManager.getInstance().progress.gems);
        assertTrue(MapManager.getInstance().isLevelAvailable(2));
        assertTrue(phone.storage().get("file .worlddbnew").contains("2"));
        assertTrue(WorldManager.getInstance().data.unlockLevels.contains("2"));

        phone.waitSeconds(1);
        // After a second, a tap at (263, 429) is expected to open the coming-soon dialog, and a
        // tap at the centre closes it.
        phone.tap(263, 429);
        assertEquals(CommingDialog.class, phone.topStage().getClass());
        phone.tap(400, 240);
        assertEquals(map, phone.topStage());
    }
}
