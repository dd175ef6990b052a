package com.zensalix.supermaxbro.stage;

import static com.zensalix.supermaxbro.stage.LevelSupport.hero;
import static com.zensalix.supermaxbro.stage.LevelSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.zensalix.supermaxbro.data.WorldManager;
import com.zensalix.supermaxbro.device.Phone;
import com.zensalix.supermaxbro.player.PlayerController;
import com.zensalix.supermaxbro.resource.MapManager;
import com.zensalix.supermaxbro.resource.WorldMapStage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelEndTest {
    @Test
    public void theEndPipeShowsTheResultBoardUnlocksLevel2AndTheBoardLeadsToIt() throws Exception {
        Phone phone = LevelSupport.startLevel1();
        assertFalse(MapManager.getInstance().isLevelAvailable(2));
        // Max is put just before the END pipe, past the snake, and walks into it
        hero().player.setPosition(new Vector2(52, 2.5f));
        phone.keyDown("D");
        assertTrue(waitUntil(phone, 6, () -> phone.topStage() instanceof BoardStage));
        phone.keyUp("D");
        assertEquals(PlayerController.PhaseState.PAUSED, hero().phase);
        assertTrue(WorldManager.getInstance().data.unlockLevels.contains("2"));
        assertTrue(phone.storage().get("file .worlddbnew").matches("(?s).*unlockLevels:\\[[^]]*\\b2\\b.*"));

        phone.waitSeconds(1);
        phone.tap(260, 295); // map button
        assertEquals(WorldMapStage.class, phone.topStage().getClass());
        assertTrue(MapManager.getInstance().isLevelAvailable(2));
        // Max walks on the map to the level just unlocked
        assertTrue(waitUntil(phone, 6, () -> MapManager.getInstance().getCurrentLevelId() == 2));
    }
}
