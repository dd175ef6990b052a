package com.zensalix.supermaxbro.data;

/**
 * Checks that a string can be read by Integer.parseInt before a caller parses it.
 */
public final class NumberChecker {

    /**
     * Digits only, at least one: "12" passes, "-12", "1.5", "" and null fail.
     */
    public static boolean isNumeric(String str) {
        // matches must cover the whole string, so "12a" and " 12" fail.
        return str != null && str.matches("[0-9]+");
    }

    /**
     * Like isNumeric, with an optional leading minus sign: "-12" passes.
     */
    public static boolean isNumber(String str) {
        // A plus sign is not accepted: "+12" fails.
        return str != null && str.matches("-?[0-9]+");
    }
}
