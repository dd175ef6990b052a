/*
 * Robolectric tests that drive the game through Phone. The first checks that the logo gives way to
 * the menu after six seconds. The second checks that pausing writes coins to preferences and lives
 * to a file, and that resuming returns to the map. BACK from the map then leads to the menu.
 */
package com.zensalix.supermaxbro.android;

import static com.zensalix.supermaxbro.stage.LevelSupport.openMap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zensalix.supermaxbro.data.SaveManager;
import com.zensalix.supermaxbro.device.Phone;
import com.zensalix.supermaxbro.resource.WorldMapStage;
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

    @Test
    public void leavingTheGameSavesProgressAndComingBackGoesOn() throws Exception {
        Phone phone = Phone.start(System.out);
        openMap(phone);
        SaveManager.getInstance().addCoins(30);
        SaveManager.getInstance().consumeLife();
        // Pausing is what writes the progress. The assertions below read storage straight after
        // it.
        phone.pause();
        assertTrue(phone.storage().get("preferences .dame_gata").contains("coins=30"));
        // One consumeLife leaving "life:4" implies that a fresh save starts with 5 lives.
        assertTrue(phone.storage().get("file .playdbnew").contains("life:4"));

        phone.resume();
        phone.waitSeconds(1);
        // Resuming keeps the map on top rather than returning to the menu.
        assertEquals(WorldMapStage.class, phone.topStage().getClass());
        phone.key("BACK");
        assertEquals(MenuStage.class, phone.topStage().getClass());
    }
}
