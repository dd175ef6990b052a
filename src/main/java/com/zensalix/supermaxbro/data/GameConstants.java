package com.zensalix.supermaxbro.data;

/**
 * Constants shared with the Android side.
 */
public final class GameConstants {

    /**
     * Unit of the time since the last play that the boot receiver compares with 1, 1-based:
     * 1 days, 2 hours, 3 minutes, 4 seconds, 5 milliseconds.
     */
    public static final class DeltaUnit {
        /**
         * 1 picks days, so whole days since the last play are compared.
         */
        public static final int index = 1;
    }
}
