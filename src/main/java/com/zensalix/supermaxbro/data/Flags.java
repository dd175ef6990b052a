package com.zensalix.supermaxbro.data;

/**
 * Global switch held in one static field; it is false unless set elsewhere.
 */
public final class Flags {

    public static boolean enabled = false;

}
