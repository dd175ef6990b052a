/*
 * Robolectric tests of the main menu, driven by taps at fixed coordinates through Phone. stack()
 * lists the open stages from bottom to top, joined by " > ". The first test walks between the map,
 * settings and shop, and checks that BACK and the close buttons remove only the top stage. The
 * second test counts touchable actors to locate the three buttons the exit dialog adds. The third
 * test turns all three settings off, restarts, and checks that the flags, the map music and the
 * settings page all reflect the saved choice.
 */
package com.zensalix.supermaxbro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.zensalix.supermaxbro.data.Settings;
import com.zensalix.supermaxbro.data.SoundManager;
import com.zensalix.supermaxbro.device.Phone;
import com.zensalix.supermaxbro.resource.WorldMapStage;
import com.zensalix.supermaxbro.stage.MenuStage;
import com.zensalix.supermaxbro.stage.SettingStage;
import com.zensalix.supermaxbro.stage.ShopStage;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main menu, the shop page and the settings, through the phone. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    /**
     * Waits past the logo and fails early if the menu is not on top.
     */
    private static Phone toMenu() throws Exception {
        Phone phone = Phone.start(System.out);
        phone.waitSeconds(6);
        assertEquals(MenuStage.class, phone.topStage().getClass());
        return phone;
    }

    @Test
    public void menuOpensMapSettingsAndShopAndBackReturns() throws Exception {
        Phone phone = toMenu();
        phone.tap(400, 280);
        phone.waitSeconds(1);
        assertEquals("MenuStage > WorldMapStage", phone.stack());
        phone.key("BACK");
        assertEquals("MenuStage", phone.stack());

        phone.tap(100, 430);
        assertEquals(SettingStage.class, phone.topStage().getClass());
        // The settings close button removes only the settings stage.
        phone.tap(768, 32);
        assertEquals("MenuStage", phone.stack());

        phone.tap(215, 442);
        assertEquals(ShopStage.class, phone.topStage().getClass());
        // The shop's own map button pushes the map on top of the shop. BACK then pops only the
        // map, and the shop's left button returns to the menu.
        phone.tap(737, 426);
        phone.waitSeconds(1);
        assertEquals("MenuStage > ShopStage > WorldMapStage", phone.stack());
        phone.key("BACK");
        assertEquals("MenuStage > ShopStage", phone.stack());
        phone.tap(62, 426);
        assertEquals("MenuStage", phone.stack());
    }

    @Test
    public void exitAsksFirstAndItsHouseAdOpensTheStore() throws Exception {
        Phone phone = toMenu();
        // Touchable actors counted before the exit dialog, so the dialog's buttons sit at indices
        // buttons, buttons + 1 and buttons + 2.
        int buttons = Phone.touchables(phone.topStage()).size();
        phone.key("BACK");
        List<Actor> shown = Phone.touchables(phone.topStage());
        assertEquals(buttons + 3, shown.size());
        // The last added button dismisses the dialog without finishing the activity.
        phone.tap(shown.get(buttons + 2));
        assertEquals(buttons, Phone.touchables(phone.topStage()).size());
        assertFalse(phone.activity.isFinishing());

        // This menu button opens the same exit dialog again.
        phone.tap(700, 430);
        shown = Phone.touchables(phone.topStage());
        // The first added button starts a store intent, and the second finishes the activity.
        phone.tap(shown.get(buttons));
        Intent store = shadowOf(phone.activity).getNextStartedActivity();
        assertEquals("market://details?id=com.example.circus.android", store.getDataString());
        phone.tap(shown.get(buttons + 1));
        assertTrue(phone.activity.isFinishing());
    }

    @Test
    public void settingsSurviveARestart() throws Exception {
        Phone phone = toMenu();
        phone.tap(100, 430);
        // The group holding the sound toggle. Its child count rises by one when sound is off.
        Group sound = (Group) phone.topStage().hit(227, 293, true).getParent();
        int plain = sound.getChildren().size;
        // The three taps switch off sound, music and vibration.
        phone.tap(227, 187);
        phone.tap(404, 187);
        phone.tap(575, 187);
        assertEquals(plain + 1, sound.getChildren().size);

        phone = phone.restart();
        phone.waitSeconds(6);
        Settings settings = Settings.getInstance();
        // All three flags come back false from storage after the restart.
        assertFalse(settings.soundOn || settings.musicOn || settings.vibrateOn);
        phone.tap(400, 280);
        phone.waitSeconds(1);
        // The music is loaded on the map but not playing, because music is off.
        assertNotNull(SoundManager.getInstance().music);
        assertFalse(SoundManager.getInstance().music.isPlaying());
        phone.key("BACK");
        phone.tap(100, 430);
        // The rebuilt settings page shows sound as off again.
        assertEquals(plain + 1, ((Group) phone.topStage().hit(227, 293, true).getParent()).getChildren().size);
    }
}
