package com.startapp.android.publish;

/*
 * Stand-in for the StartApp SDK interstitial ad. No ad SDK is present, so it never becomes ready.
 */
public class StartAppAd {

    public boolean isReady() {
        return false;
    }
}
