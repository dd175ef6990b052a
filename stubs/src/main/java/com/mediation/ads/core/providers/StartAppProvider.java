package com.mediation.ads.core.providers;

import com.startapp.android.publish.StartAppAd;

/*
 * Stand-in for the ad mediation layer's StartApp provider. No ad SDK is present, so its banner never
 * loads and its interstitial is never ready.
 */
public class StartAppProvider extends AdProvider {

    public boolean bannerLoaded;

    public StartAppAd startAppAd = new StartAppAd();
}
