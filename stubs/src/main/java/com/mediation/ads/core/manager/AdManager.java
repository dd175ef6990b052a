package com.mediation.ads.core.manager;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdView;
import com.mediation.ads.core.providers.AdProvider;
import com.mediation.ads.core.providers.AdmobProvider;
import com.mediation.ads.core.providers.AppLovinProvider;
import com.mediation.ads.core.providers.StartAppProvider;
import com.mediation.ads.core.providers.VungleProvider;
import com.startapp.android.publish.banner.Banner;
import com.zensalix.supermaxbro.data.AdService;

import java.util.ArrayList;
import java.util.List;

/*
 * Stand-in for the ad mediation manager (AdMob and StartApp banners and interstitials, AppLovin and
 * Vungle videos). No ad SDK is present: no ad ever loads, the banners stay empty views, and the
 * handler takes the launcher's messages and shows nothing.
 */
public class AdManager {

    /** The activity, told of ad events and asked about the network. */
    public final AdService activity;

    public final AdRotation adRotation = new AdRotation();

    public final AdView admobBanner;

    public final Banner startAppBanner;

    public final AdmobProvider admobProvider = new AdmobProvider();

    public final StartAppProvider startAppProvider = new StartAppProvider();

    public final AppLovinProvider appLovinProvider = new AppLovinProvider();

    public final VungleProvider vungleProvider = new VungleProvider();

    public final List<AdProvider> providers = new ArrayList<AdProvider>();

    /**
     * Takes the launcher's messages: show banner 11 (AdMob) / 41 (StartApp), hide banner 15 / 45,
     * interstitial 12 / 42, video 31 (AppLovin) / 23 (Vungle). With nothing loaded it shows nothing.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public <A extends Activity & AdService> AdManager(A activity) {
        this.activity = activity;
        admobBanner = new AdView(activity);
        startAppBanner = new Banner(activity);
        providers.add(admobProvider);
        providers.add(startAppProvider);
        providers.add(appLovinProvider);
        providers.add(vungleProvider);
    }
}
