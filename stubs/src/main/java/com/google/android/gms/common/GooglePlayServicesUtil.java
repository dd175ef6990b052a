package com.google.android.gms.common;

import android.content.Context;

/*
 * Stand-in for Google Play services' GooglePlayServicesUtil: the services check reports the services
 * present.
 */
public class GooglePlayServicesUtil {

    public static int isGooglePlayServicesAvailable(Context context) {
        // Always SUCCESS here; the real check can report services missing.
        return ConnectionResult.SUCCESS;
    }
}
