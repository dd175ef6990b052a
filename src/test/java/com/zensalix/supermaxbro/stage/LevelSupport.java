package com.zensalix.supermaxbro.stage;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zensalix.supermaxbro.device.Phone;
import com.zensalix.supermaxbro.physics.BasePhysicsActor;
import com.zensalix.supermaxbro.player.PlayerController;

import java.util.concurrent.Callable;

/**
 * What the level tests share: level 1 started from the world map as a person does, and the hero
 * walked or jumped with the keys a person presses.
 */
public final class LevelSupport {
    /** On the map the play button is drawn centred on Max's level (its hit area is centred too). */
    public static final float PLAY_X = 250, PLAY_Y = 174;

    private LevelSupport() {
    }

    /** Launch, menu PLAY, then the map's play button; returns once the "Level-1" shutter is gone. */
    public static Phone startLevel1() throws Exception {
        Phone phone = Phone.start(System.out);
        phone.waitSeconds(6);
        phone.tap(400, 280);
        phone.waitSeconds(2);
        phone.tap(PLAY_X, PLAY_Y);
        phone.waitSeconds(3);
        return phone;
    }

    public static PlayerController hero() {
        return PlayerController.getInstance();
    }

    /** Holds D or A until the hero's body is at x (world units). */
    public static void walkTo(Phone phone, float x) throws Exception {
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
        phone.keyDown("K");
        phone.waitSeconds(0.8f);
        phone.keyUp("K");
        if (direction != null) {
            phone.keyUp(direction);
        }
        phone.waitSeconds(1.5f);
    }

    public static boolean waitUntil(Phone phone, float seconds, Callable<Boolean> condition) throws Exception {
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
