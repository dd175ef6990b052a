package com.zensalix.supermaxbro.device;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: taps the game's icon on the phone stand-in and plays the script named by -Dplay=FILE,
 * one step a line (see Phone.step), printing what the player sees after each step.
 * Run it with: mvn -q test -Dtest=PlayScript -Dplay=FILE
 */
@RunWith(RobolectricTestRunner.class)
public class PlayScript {
    @Test
    public void play() throws Exception {
        String file = System.getProperty("play");
        if (file == null) {
            throw new IllegalArgumentException("name a script: -Dplay=FILE");
        }
        Phone.start(System.out).play(Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8));
    }
}
