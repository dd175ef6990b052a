package com.startapp.android.publish.banner;

import android.content.Context;
import android.widget.FrameLayout;

/*
 * Stand-in for the StartApp SDK banner view: a real, empty view the launcher lays out. No ad SDK is
 * present, so no ad ever loads into it.
 */
public class Banner extends FrameLayout {

    public Banner(Context context) {
        super(context);
    }
}
