package com.zensalix.supermaxbro.physics;

import static com.zensalix.supermaxbro.stage.LevelSupport.actor;
import static com.zensalix.supermaxbro.stage.LevelSupport.body;
import static com.zensalix.supermaxbro.stage.LevelSupport.hero;
import static com.zensalix.supermaxbro.stage.LevelSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.zensalix.supermaxbro.actor.ItemBrick;
import com.zensalix.supermaxbro.actor.item.Axe;
import com.zensalix.supermaxbro.data.SaveManager;
import com.zensalix.supermaxbro.device.Phone;
import com.zensalix.supermaxbro.stage.LevelSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules the level's bodies hold, in level 1 started through the phone; where a person could
 * not aim precisely the hero's body is put in place directly.
 */
@RunWith(RobolectricTestRunner.class)
public class BodyRulesTest {
    /**
     * Screen pixel positions of the HUD's burger and cola icons, as tapped.
     */
    private static final float BURGER_ICON_Y = 119, COLA_ICON_Y = 238, ICON_X = 27;

    /** Max is put two units left of the snake, the view brought to him, and he walks right. */
    private static void walkIntoSnake(Phone phone) throws Exception {
        hero().player.setPosition(new Vector2(body(SnakeBody.class).getX() - 2, 2.5f));
        hero().clampCamera();
        phone.keyDown("D");
        phone.waitSeconds(1);
        phone.keyUp("D");
    }

    @Test
    public void aBoxIsHitByAHeadFromBelowNotByFeetFromAbove() throws Exception {
        Phone phone = LevelSupport.startLevel1();
        ItemBrick box = (ItemBrick) actor("axeBox");
        // Dropped onto the box from above.
        hero().player.setPosition(new Vector2(22.5f, 8));
        phone.waitSeconds(1);
        // standing on its body, a Brick 0.6 units high in the middle of the box's tile (5 to 6)
        assertEquals(5.8f, hero().player.getY() - hero().player.getHeight() * 0.5f, 0.1f);
        assertFalse(box.isEmpty());

        // the head from below bumps the brick up (to the item let out on top of it); it comes back
        // down onto its frame and is set where it was
        Brick brick = null;
        // Finds the Brick body that holds this box. The last match wins.
        for (BasePhysicsActor body : hero().player.world.bodies) {
            if (body instanceof Brick && ((Brick) body).item == box) brick = (Brick) body;
        }
        // Final copies for use in the lambdas.
        final Brick bumped = brick;
        final float y = bumped.getY();
        // On the ground under the box, so a jump hits it with the head.
        hero().player.setPosition(new Vector2(22.5f, 2.5f));
        phone.waitSeconds(0.5f);
        phone.keyDown("K");
        // The brick must rise more than 0.15 units within 0.8 s while K is held.
        assertTrue(waitUntil(phone, 0.8f, () -> bumped.getY() > y + 0.15f));
        phone.keyUp("K");
        // The brick is dynamic while bumped and static again once it has settled.
        assertTrue(waitUntil(phone, 2, () -> bumped.getBody().getType() == BodyDef.BodyType.StaticBody));
        // Delta 0: the brick is set back to its exact height, not left where physics put it.
        assertEquals(y, bumped.getY(), 0);
        assertTrue(box.isEmpty());
        assertTrue(hero().levelStage.getActors().select(a -> a instanceof Axe).iterator().hasNext());
    }

    @Test
    public void aSideHitShrinksBigMaxAndAStompKillsTheSnake() throws Exception {
        Phone phone = LevelSupport.startLevel1();
        // Stored first, since tapping the icon with none opens the buy dialog.
        SaveManager.getInstance().addItem("burger");
        phone.tap(ICON_X, BURGER_ICON_Y);
        assertTrue(waitUntil(phone, 4, () -> hero().isSuper()));
        phone.waitSeconds(1);

        walkIntoSnake(phone);
        assertTrue(waitUntil(phone, 2, () -> hero().isNormal()));
        // Still normal two seconds after the hit: the side hit shrinks him without killing.
        phone.waitSeconds(2);
        assertTrue(hero().isNormal());

        // coming down on the snake's head kills it
        SnakeBody snake = body(SnakeBody.class);
        hero().player.setPosition(new Vector2(snake.getX(), snake.getY() + 2));
        hero().clampCamera();
        phone.waitSeconds(1);
        assertFalse(hero().isDead());
        assertNull(actor("snake"));
        // The dead snake's fixture becomes a sensor, so it no longer blocks.
        assertTrue(snake.getBody().getFixtureList().first().isSensor());
    }

    @Test
    public void aCoinIsCountedAndSavedOnce() throws Exception {
        Phone phone = LevelSupport.startLevel1();
        // Put on the same coin twice; the second pass finds it gone, so both score and saved coins
        // are 1.
        for (int i = 0; i < 2; i++) {
            hero().player.setPosition(new Vector2(8.5f, 6));
            phone.waitSeconds(1);
        }
        assertEquals(1, hero().score);
        assertEquals(1, SaveManager.getInstance().progress.coins);
    }

    @Test
    public void colaMakesMaxInvincibleForFifteenSecondsAndHisTouchKicksTheSnakeAway() throws Exception {
        Phone phone = LevelSupport.startLevel1();
        SaveManager.getInstance().addItem("cola");
        phone.tap(ICON_X, COLA_ICON_Y);
        assertTrue(waitUntil(phone, 3, () -> hero().isInvincible()));
        walkIntoSnake(phone);
        assertFalse(hero().isDead());
        // A kicked snake also turns into a sensor.
        assertTrue(body(SnakeBody.class).getBody().getFixtureList().first().isSensor());

        // About 13 s after the power-up starts (1 s walk plus 12) it still holds, and about 16 s
        // it has ended, bracketing the fifteen.
        phone.waitSeconds(12);
        assertTrue(hero().isInvincible());
        phone.waitSeconds(3);
        assertFalse(hero().isInvincible());
    }
}
