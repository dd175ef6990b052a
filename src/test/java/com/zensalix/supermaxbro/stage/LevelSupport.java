package com.zensalix.supermaxbro.stage;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zensalix.supermaxbro.device.Phone;
import com.zensalix.supermaxbro.physics.BasePhysicsActor;
import com.zensalix.supermaxbro.player.PlayerController;
import com.zensalix.supermaxbro.resource.WorldMapStage;

import java.util.concurrent.Callable;

/**
 * What the phone tests share: the world map and level 1 reached as a person does, named actors
 * tapped, and the hero walked or jumped with the keys a person presses.
 */
public final class LevelSupport {
    private LevelSupport() {
    }

    /** From the logo, the menu's PLAY opens the world map. */
    public static WorldMapStage openMap(Phone phone) throws Exception {
        // Six seconds of game time (360 frames) pass before the menu is tapped, so the logo has to
        // be gone by then.
        phone.waitSeconds(6);
        // Screen pixels of the menu's PLAY on the 800x480 screen; if that button moves, every test
        // that starts here fails.
        phone.tap(400, 280);
        phone.waitSeconds(2);
        return (WorldMapStage) phone.topStage();
    }

    /** The map's play button, drawn centred on its x. */
    public static void tapPlay(Phone phone) throws Exception {
        Actor play = phone.topStage().getRoot().findActor("play button");
        Vector2 c = Phone.centreOnScreen(play);
        // The button's x is its drawn centre, so the centre of its bounds lies half a width to the
        // right of where it is seen.
        phone.tap(c.x - play.getWidth() / 2, c.y);
        phone.waitSeconds(0.5f);
    }

    /** Taps the top stage's actor of that name, which must be shown and take touches. */
    public static void tapNamed(Phone phone, String name) throws Exception {
        for (Actor a : Phone.touchables(phone.topStage())) {
            if (name.equals(a.getName())) {
                phone.tap(a);
                phone.waitSeconds(1);
                return;
            }
        }
        // The message names the stage on top, so a wrong screen shows up in the failure.
        throw new AssertionError(name + " not on " + phone.topStage());
    }

    /** Launch, menu PLAY, then the map's play button; returns once the "Level-1" shutter is gone. */
    public static Phone startLevel1() throws Exception {
        Phone phone = Phone.start(System.out);
        openMap(phone);
        tapPlay(phone);
        phone.waitSeconds(2.5f);
        return phone;
    }

    public static PlayerController hero() {
        return PlayerController.getInstance();
    }

    /** Holds D or A until the hero's body is at x (world units). */
    public static void walkTo(Phone phone, float x) throws Exception {
        // Stops within 0.1 of x, once the hero has passed x going this way, or after 900 frames
        // (15 s of game time).
        String key = hero().player.getX() < x ? "D" : "A";
        phone.keyDown(key);
        for (int i = 0; i < 900 && Math.abs(hero().player.getX() - x) > 0.1f
                && (hero().player.getX() < x) == key.equals("D"); i++) {
            phone.frame();
        }
        phone.keyUp(key);
        phone.waitSeconds(0.5f);
    }

    /** A jump with the K key, while holding a direction key (or none), then landing. */
    public static void jump(Phone phone, String direction) throws Exception {
        if (direction != null) {
            phone.keyDown(direction);
        }
        // The direction goes down before K, so the jump carries sideways from its start; 0.8 s of
        // K then 1.5 s to land.
        phone.keyDown("K");
        phone.waitSeconds(0.8f);
        phone.keyUp("K");
        if (direction != null) {
            phone.keyUp(direction);
        }
        phone.waitSeconds(1.5f);
    }

    public static boolean waitUntil(Phone phone, float seconds, Callable<Boolean> condition) throws Exception {
        // Checks once per frame, e.g. 2 s gives 120 frames, then once more; gives false instead of
        // throwing.
        for (int i = 0; i < seconds * 60; i++) {
            if (condition.call()) {
                return true;
            }
            phone.frame();
        }
        return condition.call();
    }

    @SuppressWarnings("unchecked")
    public static <T extends BasePhysicsActor> T body(Class<T> type) {
        // The first body of that type in the world's list, or null when there is none.
        for (BasePhysicsActor body : hero().player.world.bodies) {
            if (type.isInstance(body)) {
                return (T) body;
            }
        }
        return null;
    }

    /** An actor of the level by its map object name. */
    public static Actor actor(String name) {
        return hero().levelStage.getRoot().findActor(name);
    }
}
