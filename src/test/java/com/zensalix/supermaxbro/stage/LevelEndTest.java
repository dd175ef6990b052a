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
        // Waits up to 6 s for the walk into the pipe.
        assertTrue(waitUntil(phone, 6, () -> phone.topStage() instanceof BoardStage));
        phone.keyUp("D");
        // The result board pauses play.
        assertEquals(PlayerController.PhaseState.PAUSED, hero().phase);
        assertTrue(WorldManager.getInstance().data.unlockLevels.contains("2"));
        // (?s) lets . span line breaks. \b2\b matches 2 as a whole entry of unlockLevels, not
        // inside 12 or 21.
        assertTrue(phone.storage().get("file .worlddbnew").matches("(?s).*unlockLevels:\\[[^]]*\\b2\\b.*"));

        phone.waitSeconds(1);
        phone.tap(260, 295); // map button
        assertEquals(WorldMapStage.class, phone.topStage().getClass());
        assertTrue(MapManager.getInstance().isLevelAvailable(2));
        // Max walks on the map to the level just unlocked
        assertTrue(waitUntil(phone, 6, () -> MapManager.getInstance().getCurrentLevelId() == 2));

        // level 2 starts with its lights (a bright one among them); Max drops into its first pipe
        // and comes out near the level's end, where the view holds at the end
        phone.waitSeconds(1);
        LevelSupport.tapPlay(phone);
        // 2.5 s for the level's shutter to open.
        phone.waitSeconds(2.5f);
        assertEquals(2, hero().levelStage.getLevel().id);
        // Put over the first pipe at x 67; coming out is checked as x past 170 with play running.
        hero().player.setPosition(new Vector2(67, 6));
        assertTrue(waitUntil(phone, 8, () -> hero().player.getX() > 170 && hero().phase == PlayerController.PhaseState.RUNNING));
        phone.waitSeconds(1);
        // 400 is half the 800-pixel view, so the view's right edge rests on the level's end.
        assertEquals(hero().levelWidth - 400, hero().camera.position.x, 1);

        // C shakes the view for two seconds around where it was, then sets it back once
        phone.key("C");
        phone.waitSeconds(1.5f);
        // Mid-shake the view sits exactly 2 from the centre it shakes around.
        assertEquals(2, hero().camera.position.dst(hero().shakeCenter.x, hero().shakeCenter.y, 0), 0.01f);
        phone.waitSeconds(1);
        // After two seconds no shake time is left and the view is back where it held.
        assertEquals(0, hero().shake.remaining, 0);
        assertEquals(hero().levelWidth - 400, hero().camera.position.x, 1);
    }
}
