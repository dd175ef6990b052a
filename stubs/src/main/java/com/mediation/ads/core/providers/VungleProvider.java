package com.mediation.ads.core.providers;

import com.vungle.publisher.VunglePub;

/*
 * Stand-in for the ad mediation layer's Vungle provider. No ad SDK is present, so its video is never
 * playable.
 */
public class VungleProvider extends AdProvider {

    public VunglePub vunglePub = new VunglePub();
}
