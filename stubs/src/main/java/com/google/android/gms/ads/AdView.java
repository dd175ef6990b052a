package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/*
 * Stand-in for the Google Mobile Ads (AdMob) banner view: a real, empty view the launcher lays out.
 * No ad SDK is present, so no ad ever loads into it.
 */
public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }
}
