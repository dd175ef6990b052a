package com.mediation.ads.core.manager;

import android.os.Bundle;

/*
 * Stand-in for the ad mediation layer's RewardHelper: packs the reward a watched ad grants into the
 * message that asks for the ad.
 */
public class RewardHelper {

    public static Bundle createRewardBundle(String prefix, int count) {
        Bundle bundle = new Bundle();
        bundle.putString("prefix", prefix);
        bundle.putInt("count", count);
        return bundle;
    }
}
