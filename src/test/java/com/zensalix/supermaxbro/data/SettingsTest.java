/*
 * Checks that Settings starts with sound, music and vibration on, and that switches turned off
 * stay off after the singleton is reset and read back from storage, while the untouched music
 * switch stays on.
 */
package com.zensalix.supermaxbro.data;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zensalix.supermaxbro.GdxTestSupport;

import org.junit.Before;
import org.junit.Test;

public class SettingsTest {
    @Before
    public void setUp() throws Exception {
        GdxTestSupport.install();
        GdxTestSupport.reset(Settings.class);
    }

    @Test
    public void switchesSurviveAReload() throws Exception {
        Settings settings = Settings.getInstance();
        assertTrue(settings.soundOn && settings.musicOn && settings.vibrateOn);
        settings.setSoundOn(false);
        settings.setVibrateOn(false);

        GdxTestSupport.reset(Settings.class);
        Settings reloaded = Settings.getInstance();
        assertFalse(reloaded.soundOn);
        assertTrue(reloaded.musicOn);
        assertFalse(reloaded.vibrateOn);
    }
}
