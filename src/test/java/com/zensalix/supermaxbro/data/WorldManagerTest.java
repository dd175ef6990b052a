/*
 * Writes an old-format world save and checks that WorldManager converts it on first load.
 * Level-named keys lose their prefix, other keys are dropped, extra levels are unlocked, defaults
 * are filled, and a new-format file is written that a second load reads back.
 */
package com.zensalix.supermaxbro.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.zensalix.supermaxbro.GdxTestSupport;

import org.junit.Before;
import org.junit.Test;

public class WorldManagerTest {
    @Before
    public void setUp() throws Exception {
        GdxTestSupport.install();
        GdxTestSupport.reset(WorldManager.class);
    }

    @Test
    public void legacyWorldSaveIsConverted() throws Exception {
        Gdx.files.local(".worlddb").writeString("{levelStarMap:{level3:1,bonus:2},unlockLevels:[level2,level3,level4],"
                + "maxStandPosName:level3}", false);
        WorldManager.WorldData data = WorldManager.getInstance().data;
        // The key level3 maps to 3, while bonus is not kept, which leaves one entry.
        assertEquals("3", data.levelStarMap.get("3"));
        assertEquals(1, data.levelStarMap.size());
        assertTrue(data.unlockLevels.containsAll(java.util.Arrays.asList("1", "2", "3", "4", "11", "21")));
        assertEquals("level3", data.maxStandPosName);
        assertEquals("0", data.playmapOrder);
        assertTrue(WorldManager.getInstance().isWorldUnlocked(0));
        assertTrue(Gdx.files.local(".worlddbnew").exists());

        GdxTestSupport.reset(WorldManager.class);
        assertEquals("3", WorldManager.getInstance().data.levelStarMap.get("3"));
    }
}
