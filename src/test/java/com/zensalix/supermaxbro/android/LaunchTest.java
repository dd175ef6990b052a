package com.zensalix.supermaxbro.android;

import static org.junit.Assert.assertEquals;

import com.zensalix.supermaxbro.device.Phone;
import com.zensalix.supermaxbro.screen.GameScreen;
import com.zensalix.supermaxbro.stage.MenuStage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void launchShowsTheLogoThenTheMenu() throws Exception {
        Phone phone = Phone.start(System.out);
        phone.report();
        phone.waitSeconds(6);
        phone.report();
        assertEquals(GameScreen.class, phone.screen().getClass());
        assertEquals(MenuStage.class, phone.topStage().getClass());
    }
}
