package com.vungle.publisher;

/*
 * Stand-in for the Vungle SDK publisher object. No ad SDK is present, so no video is ever playable.
 */
public class VunglePub {

    public boolean isAdPlayable() {
        return false;
    }
}
