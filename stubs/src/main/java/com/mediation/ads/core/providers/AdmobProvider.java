package com.mediation.ads.core.providers;

/*
 * Stand-in for the ad mediation layer's AdMob provider. No ad SDK is present, so neither its banner
 * nor its interstitial ever loads.
 */
public class AdmobProvider extends AdProvider {

    public boolean bannerLoaded;

    public boolean interstitialLoaded;
}
