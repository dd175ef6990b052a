package com.a.a.a.a;

import java.util.HashMap;
import java.util.Map;

/*
 * Stand-in for Inventory of the Google Play in-app billing v3 helper (obfuscated name kept): the
 * purchases the account owns.
 */
public class f {

    /** Owned purchases by SKU. */
    public final Map<String, g> b = new HashMap<String, g>();
}
