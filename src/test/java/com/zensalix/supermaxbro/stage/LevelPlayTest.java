package com.zensalix.supermaxbro.stage;

import static com.zensalix.supermaxbro.stage.LevelSupport.actor;
import static com.zensalix.supermaxbro.stage.LevelSupport.body;
import static com.zensalix.supermaxbro.stage.LevelSupport.hero;
import static com.zensalix.supermaxbro.stage.LevelSupport.jump;
import static com.zensalix.supermaxbro.stage.LevelSupport.walkTo;
import static com.zensalix.supermaxbro.stage.LevelSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.zensalix.supermaxbro.actor.ItemBrick;
import com.zensalix.supermaxbro.data.SaveManager;
import com.zensalix.supermaxbro.data.ScheduleTask;
import com.zensalix.supermaxbro.device.Phone;
import com.zensalix.supermaxbro.physics.SnakeBody;
import com.zensalix.supermaxbro.player.AxeSpawner;
import com.zensalix.supermaxbro.player.PlayerController;
import com.zensalix.supermaxbro.resource.BuyItemDialog;
import com.zensalix.supermaxbro.resource.WorldMapStage;
import com.zensalix.supermaxbro.screen.GameScreen;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Level 1 played through the phone: the HUD pad and buttons (map/hud.tmx) in screen pixels, the
 * keys A/D/K/J/L, and the pause board (map/pause.tmx, shown once it has slid up).
 */
@RunWith(RobolectricTestRunner.class)
public class LevelPlayTest {
    /**
     * Screen pixels of the HUD pad and buttons from map/hud.tmx, on an 800 by 480 screen.
     */
    private static final float PAD_RIGHT_X = 250, PAD_LEFT_X = 70, PAD_Y = 400;
    private static final float JUMP_X = 738, FIRE_X = 628, BUTTON_Y = 416, PAUSE_X = 768, PAUSE_Y = 30;

    @Test
    public void aLevelStartsFromTheMapPlaysCollectsCoinsAndPauses() throws Exception {
        Phone phone = Phone.start(System.out);
        LevelSupport.openMap(phone);
        // Lives before starting, to check that playing spends one.
        float lives = SaveManager.getInstance().playDB.life;
        LevelSupport.tapPlay(phone);
        // the "Level-1" shutter's masks cover the view with a texture that has pixels
        Image mask = phone.topStage().getRoot().findActor("upmask");
        assertTrue(((TextureRegionDrawable) mask.getDrawable()).getRegion().getRegionWidth() > 0);
        // 2.5 s for the shutter to open.
        phone.waitSeconds(2.5f);
        phone.report();
        assertEquals(lives - 1, SaveManager.getInstance().playDB.life, 0.1f);
        assertEquals(HUDStage.class, phone.topStage().getClass());
        // The HUD is drawn over the level, so the level stage is second from the top.
        assertEquals(NewLevelStage.class, phone.stages().get(phone.stages().size() - 2).getClass());
        assertEquals(PlayerController.PhaseState.RUNNING, hero().phase);

        // the pad walks Max both ways and the camera follows
        float x = hero().player.getX();
        phone.press(PAD_RIGHT_X, PAD_Y);
        phone.waitSeconds(1);
        // Walking speed, kept to compare with running.
        float walking = hero().player.getVelocityX();
        phone.lift(PAD_RIGHT_X, PAD_Y);
        assertTrue(hero().player.getX() > x + 3);
        // Past 400, half the view, the camera has scrolled with him.
        assertTrue(hero().camera.position.x > 400);
        // Lets him stop before the left walk is measured.
        phone.waitSeconds(0.5f);
        x = hero().player.getX();
        phone.press(PAD_LEFT_X, PAD_Y);
        phone.waitSeconds(0.3f);
        phone.lift(PAD_LEFT_X, PAD_Y);
        assertTrue(hero().player.getX() < x);
        // L (the agility button's key) held with D runs faster than the pad walks
        phone.keyDown("L");
        phone.keyDown("D");
        phone.waitSeconds(1);
        // Running must be more than 1 unit/s faster than walking.
        assertTrue(hero().player.getVelocityX() > walking + 1);
        phone.keyUp("D");
        phone.keyUp("L");

        // the jump button lifts Max into the row of coins: one is taken and counted
        walkTo(phone, 8.5f);
        float y = hero().player.getY();
        phone.press(JUMP_X, BUTTON_Y);
        phone.waitSeconds(0.4f);
        // The jump lifts him more than 2 units within 0.4 s.
        assertTrue(hero().player.getY() > y + 2);
        phone.lift(JUMP_X, BUTTON_Y);
        phone.waitSeconds(1);
        // At least one coin, since the jump may pass more than one.
        assertTrue(hero().score >= 1);

        // a box bumped from below lets out its coin, which counts too
        int score = hero().score;
        walkTo(phone, 16.5f);
        jump(phone, null);
        assertTrue(((ItemBrick) actor("box")).isEmpty());
        // Exactly one more: the box's coin.
        assertEquals(score + 1, hero().score);

        // pause board: resume, settings, then back to the map
        phone.tap(PAUSE_X, PAUSE_Y);
        // The board is only tappable once it has slid up.
        phone.waitSeconds(1);
        assertEquals(BoardStage.class, phone.topStage().getClass());
        assertEquals(PlayerController.PhaseState.PAUSED, hero().phase);
        // Resume is at 400, 175; settings at 260, 295; map at 540, 295.
        phone.tap(400, 175);
        assertEquals(HUDStage.class, phone.topStage().getClass());
        assertEquals(PlayerController.PhaseState.RUNNING, hero().phase);
        phone.tap(PAUSE_X, PAUSE_Y);
        phone.waitSeconds(1);
        phone.tap(260, 295);
        assertEquals(SettingStage.class, phone.topStage().getClass());
        // Closing settings returns to the board, not to play.
        phone.tap(768, 32);
        assertEquals(BoardStage.class, phone.topStage().getClass());
        phone.tap(540, 295);
        assertEquals(WorldMapStage.class, phone.topStage().getClass());
    }

    @Test
    public void powerUpsMakeMaxBigThenFireThenInvincibleAndFireThrowsAxes() throws Exception {
        Phone phone = LevelSupport.startLevel1();
        // each box is bumped from below; its item lands on top and is taken jumping from the side
        walkTo(phone, 19.5f);
        jump(phone, null);
        walkTo(phone, 21f);
        jump(phone, "A");
        phone.waitSeconds(1);
        assertEquals(PlayerController.LifeState.SUPER, hero().lifeState);

        walkTo(phone, 22.5f);
        jump(phone, null);
        walkTo(phone, 24f);
        jump(phone, "A");
        phone.waitSeconds(1);
        // A second power-up takes him from big to fire.
        assertEquals(PlayerController.LifeState.FIRE, hero().lifeState);

        phone.tap(FIRE_X, BUTTON_Y);
        // One tap throws one axe.
        assertEquals(1, AxeSpawner.getInstance().axes.size());

        walkTo(phone, 38.5f);
        jump(phone, null);
        walkTo(phone, 40f);
        jump(phone, "A");
        assertTrue(hero().isInvincible());
        // Invincibility leaves the FIRE state as it is.
        assertEquals(PlayerController.LifeState.FIRE, hero().lifeState);
    }

    @Test
    public void deathOffersReviveForCoinsOrGemsAndGivingUpOffersReplay() throws Exception {
        Phone phone = LevelSupport.startLevel1();
        final GameScreen screen = (GameScreen) phone.screen();
        // 150 coins and 1 gem pay for two revives: 100 coins leaves 50, then one gem leaves 0.
        SaveManager.getInstance().addCoins(150);
        SaveManager.getInstance().addGems(1);

        // small Max walking into the snake dies and falls out of the level
        SnakeBody snake = body(SnakeBody.class);
        hero().player.setPosition(new Vector2(snake.getX() - 2, 2.5f));
        hero().clampCamera();
        phone.keyDown("D");
        assertTrue(waitUntil(phone, 2, () -> hero().isDead()));
        phone.keyUp("D");
        assertTrue(waitUntil(phone, 5, () -> phone.topStage() instanceof ReviveDialog));
        // Lets the dialog finish appearing before the tap.
        phone.waitSeconds(0.3f);
        phone.tap(318, 323); // 100 coins
        assertEquals(50, SaveManager.getInstance().progress.coins);
        phone.waitSeconds(0.2f);
        assertEquals(HUDStage.class, phone.topStage().getClass());
        assertEquals(PlayerController.PhaseState.RUNNING, hero().phase);
        assertEquals(PlayerController.LifeState.NORMAL, hero().lifeState);
        assertTrue(hero().isInvincible());
        // the dialog's countdown ended with it: the seconds the timer ticks later close nothing
        for (int i = 0; i < 4; i++) {
            // A copy is iterated, so tasks that change hero().actions while running don't disturb
            // the loop.
            for (ScheduleTask task : new ArrayList<ScheduleTask>(hero().actions)) {
                task.run();
            }
        }
        phone.waitSeconds(0.2f);
        assertEquals(HUDStage.class, phone.topStage().getClass());
        assertEquals(PlayerController.PhaseState.RUNNING, hero().phase);

        // the level clock running out kills too
        for (int i = 0; i <= 120; i++) {
            screen.hudStage.countdown.run();
        }
        assertTrue(waitUntil(phone, 2, () -> phone.topStage() instanceof ReviveDialog));
        phone.waitSeconds(0.3f);
        phone.tap(475, 323); // one gem
        assertEquals(0, SaveManager.getInstance().progress.gems);
        phone.waitSeconds(1);
        assertEquals(PlayerController.PhaseState.RUNNING, hero().phase);
        assertTrue(hero().invincibleTimer > 1); // three seconds for a gem, one for coins

        // giving up shows the try-again board, whose replay spends a life and restarts
        for (int i = 0; i <= 120; i++) {
            screen.hudStage.countdown.run();
        }
        assertTrue(waitUntil(phone, 2, () -> phone.topStage() instanceof ReviveDialog));
        phone.waitSeconds(0.3f);
        // A tap off the dialog's buttons gives up.
        phone.tap(100, 100);
        phone.waitSeconds(1.5f);
        assertEquals(BoardStage.class, phone.topStage().getClass());
        float lives = SaveManager.getInstance().playDB.life;
        // Replay is at 400, 295.
        phone.tap(400, 295);
        assertEquals(lives - 1, SaveManager.getInstance().playDB.life, 0.1f);
        assertEquals(HUDStage.class, phone.topStage().getClass());
        // The restart puts Max back at the level's start, x 3.5.
        assertEquals(3.5f, hero().player.getX(), 0.1f);
        assertEquals(PlayerController.PhaseState.RUNNING, hero().phase);
    }

    @Test
    public void storedItemsAreUsedFromTheHudAndBoughtWithGemsWhenNoneAreLeft() throws Exception {
        Phone phone = LevelSupport.startLevel1();
        phone.tap(27, 119); // the burger icon, with no burger stored
        assertEquals(BuyItemDialog.class, phone.topStage().getClass());
        phone.tap(178, 115); // one gem, with none: the gem shop opens
        assertEquals(BuyGemsStage.class, phone.topStage().getClass());
        // Closing the gem shop returns to the item dialog.
        phone.tap(100, 300);
        assertEquals(BuyItemDialog.class, phone.topStage().getClass());

        SaveManager.getInstance().addGems(2);
        phone.tap(178, 115);
        // Two gems buy one burger, leaving 1; the bought burger is stored, not used.
        assertEquals(1, SaveManager.getInstance().progress.gems);
        assertEquals(1, SaveManager.getInstance().getItemCount("burger"));
        assertEquals(HUDStage.class, phone.topStage().getClass());

        phone.tap(27, 119);
        // Tapping with one stored uses it.
        assertEquals(0, SaveManager.getInstance().getItemCount("burger"));
        assertTrue(waitUntil(phone, 4, () -> hero().isSuper()));
        phone.waitSeconds(2);
        assertTrue(hero().isSuper());
        assertFalse(hero().isDead());

        // a burger that reaches Max once he is big changes nothing, and the level goes on
        hero().hero.useBurger(400, 240);
        phone.waitSeconds(2);
        float x = hero().player.getX();
        phone.keyDown("D");
        phone.waitSeconds(1);
        phone.keyUp("D");
        // Walking still moves him, so play goes on.
        assertTrue(hero().player.getX() > x + 1);
    }
}
