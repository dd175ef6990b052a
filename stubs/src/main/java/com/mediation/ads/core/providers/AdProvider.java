package com.mediation.ads.core.providers;

/*
 * Stand-in for the ad mediation layer's provider base: one ad network, told when the activity pauses
 * and resumes. No ad SDK is present, so there is nothing to pause or resume.
 */
public abstract class AdProvider {

    public void onResume() {
    }

    public void onPause() {
    }
}
