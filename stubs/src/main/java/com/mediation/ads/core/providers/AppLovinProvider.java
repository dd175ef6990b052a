package com.mediation.ads.core.providers;

/*
 * Stand-in for the ad mediation layer's AppLovin provider. No ad SDK is present, so its rewarded video
 * is never ready.
 */
public class AppLovinProvider extends AdProvider {

    public boolean isVideoReady() {
        return false;
    }
}
