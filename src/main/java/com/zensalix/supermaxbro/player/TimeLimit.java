package com.zensalix.supermaxbro.player;

/**
 * The count a level's clock starts from; the HUD shows it as three digits, so 120 reads 1-2-0.
 */
public class TimeLimit {
    /**
     * Must stay below 1000 to fit the HUD's three digits.
     */
    private static final int COUNT = 120;

    public static int getCount() {
        return COUNT;
    }
}
