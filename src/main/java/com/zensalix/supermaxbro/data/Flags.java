package com.zensalix.supermaxbro.data;

/**
 * Debug switch, off unless set elsewhere: it turns on the billing helper's debug log and the life
 * recovery trace.
 */
public final class Flags {

    public static boolean debug = false;

}
