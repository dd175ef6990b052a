package com.mediation.ads.core.manager;

import java.util.Random;

/*
 * Stand-in for the ad mediation layer's AdRotation: the order in which the ad networks are tried and
 * the least gap between two full-screen ads.
 */
public class AdRotation {

    /** Weight of AdMob against StartApp. */
    public float fallbackAdmobRatio = 0.5f;

    /** Weight of StartApp against AdMob. */
    public float fallbackStartAppRatio = 0.5f;

    /** Least time between two full-screen ads. */
    public int fullscreenGapSeconds = 30;

    /** When the last full-screen ad showed, in ms; none has. */
    public long lastFullscreenTime;

    private final Random random = new Random();

    /** "admob" and "startapp", the first one picked by the weights. */
    public String[] randomProviderOrder() {
        if ((fallbackAdmobRatio + fallbackStartAppRatio) * random.nextFloat() <= fallbackAdmobRatio) {
            return new String[] {"admob", "startapp"};
        }
        return new String[] {"startapp", "admob"};
    }
}
