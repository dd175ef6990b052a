package com.google.android.gms.common;

/*
 * Stand-in for Google Play services' ConnectionResult: the result codes of the services check.
 */
public class ConnectionResult {

    /** The services are present and usable. */
    public static final int SUCCESS = 0;
}
