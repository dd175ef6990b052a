package com.a.a.a.a;

/*
 * Stand-in for Purchase of the Google Play in-app billing v3 helper (obfuscated name kept): one owned
 * product.
 */
public class g {

    /** The SKU. */
    public final String d;

    /**
     * Only the SKU is kept; real Purchase parses purchase JSON.
     */
    g(String sku) {
        this.d = sku;
    }
}
