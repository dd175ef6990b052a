/*
 * Runs the libGDX game inside a full-screen Android activity and answers the game's AdService
 * calls for ads, purchases, analytics, toasts, notifications and network checks. onCreate builds
 * the AdManager, a main-thread Handler and a layout with the game view under two banner views.
 * When Google Play services is available, it then starts billing setup, whose listener passes
 * inventoryListener to billingHelper. inventoryListener and purchaseListener hand recognised
 * product IDs with consumeListener to billingHelper, and consumeListener credits coins, gems or ad
 * removal through the SaveManager singleton and saves. The ad methods pick providers through
 * adManager.adRotation and post message codes to adManager.handler.
 */
package com.zensalix.supermaxbro.android;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.Toast;

import com.a.a.a.a.d;
import com.a.a.a.a.e;
import com.a.a.a.a.f;
import com.a.a.a.a.g;
import com.mediation.ads.core.manager.AdManager;
import com.mediation.ads.core.manager.AdRotation;
import com.mediation.ads.core.manager.RewardHelper;
import com.mediation.ads.core.providers.AdProvider;
import com.mediation.ads.core.providers.StartAppProvider;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.d.a.a.GameAgent;
import com.d.a.BaseAgent;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.zensalix.supermaxbro.data.AdService;
import com.zensalix.supermaxbro.data.Flags;
import com.zensalix.supermaxbro.data.SaveManager;
import com.startapp.android.publish.banner.Banner;

import java.util.Locale;
import java.util.Random;

public class AndroidLauncher extends AndroidApplication implements AdService
{

    /**
     * True from onStop until the next onResume. notifyLifeFull shows its notification only while
     * this is true and then clears it, so one background period yields at most one life-full
     * notification.
     */
    private boolean stopped;

    /**
     * Created early in onCreate. Its two banner views go into the layout, the lifecycle methods
     * forward onResume and onPause to its providers, and the ad methods read its adRotation,
     * provider objects and handler.
     */
    AdManager adManager;

    /**
     * Created in onCreate on the main thread, so the Toasts that showToast and showNetworkHint
     * request run on that thread whichever thread calls them. Its message codes are separate from
     * those posted to adManager.handler.
     */
    protected Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Kept for isBillingAvailable and notifyLifeFull; onCreate calls isBillingAvailable
        // further down, after this assignment.
        appContext = getApplicationContext();

        AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
        // Keeps the screen from dimming while the game runs.
        cfg.useWakelock = true;
        // Window features have to be requested before setContentView adds content, which is why
        // this comes well before the layout is attached.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        // The banner views taken from the AdManager are the ones placed in the layout below, so
        // the AdManager has to exist before the layout is built.
        adManager = new AdManager(this);
        AdView admob = adManager.admobBanner;
        Banner start = adManager.startAppBanner;

        handler = new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                String s = null;
                Bundle b = null;

                // Only codes 12 and 13 do anything; other what values are ignored.
                switch (msg.what)
                {
                case 12:

                    b = msg.getData();
                    // Reads the text under the "msg" key that showToast writes. Code 12 on this
                    // handler always means a toast, unlike code 12 on adManager.handler.
                    s = b.getString("msg");
                    Toast.makeText(AndroidLauncher.this, s, Toast.LENGTH_SHORT).show();
                    break;
                case 13:
                    // Shows the wifi_hint string resource; showNetworkHint posts this code with no
                    // data.
                    s = getResources().getString(R.string.wifi_hint);
                    Toast.makeText(AndroidLauncher.this, s, Toast.LENGTH_SHORT).show();
                    break;

                default:
                    break;
                }
            }

        };

        // Both banners use these params, so they sit at the same top-center spot. RelativeLayout
        // draws later children over earlier ones, so the banners cover the game view, which is
        // added first.
        LayoutParams adParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        adParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        // Create an Android View
        View gameView = initializeForView(new com.zensalix.supermaxbro.SuperMaxBro(this), cfg);

        // Create a layout
        RelativeLayout layout = new RelativeLayout(this);
        // Add the AndroidView
        layout.addView(gameView);
        // Add the banner views
        layout.addView(admob, adParams);
        layout.addView(start, adParams);

        // Hook it all up
        setContentView(layout);

        // analytics
        GameAgent.init(this);
        BaseAgent.updateOnlineConfig(this);
        // Billing is set up only when Google Play services reports SUCCESS. Otherwise
        // billingHelper stays null: the buy and restore methods do nothing, isPurchased returns
        // false, and onActivityResult returns early.
        if (isBillingAvailable())
        {
            billingHelper = new d(this, base64EncodedPublicKey);
            billingHelper.a(Flags.debug);
            d.d_2 listener = new d.d_2()
            {
                @Override
                public final void a(e result)
                {
                    Log.d("AndroidLauncher", "Setup finished.");

                    // When setup reports failure, an alert dialog is shown and inventoryListener
                    // is not run from here.
                    if (!result.a())
                    {
                        complainAlert("Problem setting up in-app billing: " + result);
                        return;
                    }

                    // Have we been disposed of in the meantime? If so, quit.
                    if (billingHelper == null)
                        return;

                    // IAB is fully set up. Now, let's get an inventory of stuff
                    // we own.
                    Log.d("AndroidLauncher", "Setup successful. Querying inventory.");
                    // inventoryListener then passes each recognised product the inventory still
                    // holds on to consumeListener.
                    billingHelper.a(inventoryListener);
                }
            };
            // billingHelper is assigned before this call, so the listener's null check fails only
            // if onDestroy has already cleared it.
            billingHelper.a(listener);

        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onStop()
    {
        super.onStop();
        Log.i("AndroidLauncher", "AndroidLauncher onStop");
        stopped = true;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        BaseAgent.onResume(this);
        stopped = false;

        // Each non-null provider is resumed; a missing AdManager, a null provider list or null
        // entries are skipped.
        if (adManager != null)
        {
            if (adManager.providers != null)
            {
                for (AdProvider provider : adManager.providers)
                {
                    if (provider != null)
                    {
                        provider.onResume();
                    }
                }
            }
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        BaseAgent.onPause(this);

        // Same null-tolerant walk as onResume, pausing each provider.
        if (adManager != null)
        {
            if (adManager.providers != null)
            {
                for (AdProvider provider : adManager.providers)
                {
                    if (provider != null)
                    {
                        provider.onPause();
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (adManager != null)
        {
            if (adManager.providers != null)
            {
                for (AdProvider provider : adManager.providers)
                {
                }
            }
        }

        // dispose the billing helper
        if (billingHelper != null)
        {
            d helper = billingHelper;
            helper.c("Disposing.");
            helper.c = false;
            if (helper.j != null)
            {
                helper.c("Unbinding from service.");
                if (helper.h_3 != null)
                    helper.h_3.unbindService(helper.j);
            }
            helper.d_3 = true;
            helper.h_3 = null;
            helper.j = null;
            helper.i = null;
            helper.n = null;
            // Clearing the field is what every listener's billingHelper == null check detects.
            // Billing callbacks that arrive after destroy therefore return without crediting
            // anything or touching SaveManager.
            billingHelper = null;
        }

    }

    private Context appContext;

    // iab
    private d billingHelper;

    static boolean isPurchaseOk()
    {
        return true;
    }

    // iab public key
    private static final String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

    // iab listener
    // Listener that's called when we finish querying the items we own
    d.e inventoryListener = new d.e()
    {
        @Override
        public final void a(e result, f inventory)
        {
            Log.d("AndroidLauncher", "Query inventory finished.");

            // Have we been disposed of in the meantime? If so, quit.
            if (billingHelper == null)
                return;

            // Is it a failure?
            if (result.b())
            {
                // A query that result.b() marks as failed returns without consuming anything.
                return;
            }

            Log.d("AndroidLauncher", "Query inventory was successful.");

            // consume every owned item

            // check remove ad
            g noadpurchase = inventory.b.get("remove_allad");
            if (noadpurchase != null)
            {
                billingHelper.a(noadpurchase, consumeListener);
                System.out.println("do the consume" + noadpurchase.d);
            }

            // iab buy coin
            g coin_500 = inventory.b.get("coin_500");
            if (coin_500 != null)
            {
                billingHelper.a(coin_500, consumeListener);
                System.out.println("do the consume" + coin_500.d);
            }
            g coin_1000 = inventory.b.get("coin_1000");
            if (coin_1000 != null)
            {
                billingHelper.a(coin_1000, consumeListener);
                System.out.println("do the consume" + coin_1000.d);
            }
            g coin_2000 = inventory.b.get("coin_2000");
            if (coin_2000 != null)
            {
                billingHelper.a(coin_2000, consumeListener);
                System.out.println("do the consume" + coin_2000.d);
            }
            g coin_5000 = inventory.b.get("coin_5000");
            if (coin_5000 != null)
            {
                billingHelper.a(coin_5000, consumeListener);
                System.out.println("do the consume" + coin_5000.d);
            }

            // iab buy gem
            g gem_10 = inventory.b.get("gem_10");
            if (gem_10 != null)
            {
                billingHelper.a(gem_10, consumeListener);
                System.out.println("do the consume" + gem_10.d);
            }
            g gem_20 = inventory.b.get("gem_20");
            if (gem_20 != null)
            {
                billingHelper.a(gem_20, consumeListener);
                System.out.println("do the consume" + gem_20.d);
            }
            g gem_50 = inventory.b.get("gem_50");
            if (gem_50 != null)
            {
                billingHelper.a(gem_50, consumeListener);
                System.out.println("do the consume" + gem_50.d);
            }
            g gem_100 = inventory.b.get("gem_100");
            if (gem_100 != null)
            {
                billingHelper.a(gem_100, consumeListener);
                System.out.println("do the consume" + gem_100.d);
            }

        }
    };
    // Callback for when a purchase is finished
    d.c_2 purchaseListener = new d.c_2()
    {
        @Override
        public final void a(e result, final g purchase)
        {
            Log.d("AndroidLauncher", "Purchase finished: " + result + ", purchase: " + purchase);

            // if we were disposed of in the meantime, quit.
            if (billingHelper == null)
                return;

            // When result.b() is true, nothing is credited or consumed.
            if (result.b())
            {
                return;
            }
            isPurchaseOk();

            Log.d("AndroidLauncher", "Purchase successful.");

            // Each recognised ID calls removeAds right away, but coins and gems are added only in
            // consumeListener after consumption succeeds. An unrecognised ID is neither credited
            // nor consumed. Example: for coin_1000 this removes ads and consumes; consumeListener
            // then adds 1000 coins, saves and calls recordValue(18, 1000).
            if (purchase.d.equals("remove_allad"))
            {
                // remove ads
                SaveManager.getInstance().removeAds();

                // just consume and let the callback to complete the purchase
                billingHelper.a(purchase, consumeListener);
            }
            else if (purchase.d.equals("coin_500") || purchase.d.equals("coin_1000") || purchase.d.equals("coin_2000") || purchase.d.equals("coin_5000"))
            {
                // any purchase also removes ads
                SaveManager.getInstance().removeAds();

                // just consume and let the callback to complete the purchase
                // add coins
                billingHelper.a(purchase, consumeListener);
            }
            else if (purchase.d.equals("gem_10") || purchase.d.equals("gem_20") || purchase.d.equals("gem_50") || purchase.d.equals("gem_100"))
            {
                // any purchase also removes ads
                SaveManager.getInstance().removeAds();

                // just consume and let the callback to complete the purchase
                // add gems
                billingHelper.a(purchase, consumeListener);
            }

        }

    };
    // Called when consumption is complete
    d.a_2 consumeListener = new d.a_2()
    {
        @Override
        public final void a(g purchase, e result)
        {
            Log.d("AndroidLauncher", "Consumption finished. Purchase: " + purchase + ", result: " + result);

            // if we were disposed of in the meantime, quit.
            if (billingHelper == null)
                return;

            // Nothing is credited unless result.a() reports success; a failed consumption only
            // logs.
            if (result.a())
            {
                if (purchase.d.equals("remove_allad"))
                {
                    Log.d("AndroidLauncher", "Consumption successful. Provisioning.");
                    SaveManager.getInstance().removeAds();
                    // Ad removal is reported with recordPurchase by name, while coin and gem packs
                    // go through recordValue.
                    recordPurchase("remove_allad");

                }
                else if (purchase.d.equals("coin_500"))
                {
                    // remove ad and add coins
                    SaveManager.getInstance().removeAds();
                    // Coin packs call removeAds here as well. This matters for packs found by
                    // inventoryListener, since that path skips purchaseListener. Gem packs in this
                    // listener only add gems.
                    SaveManager.getInstance().addCoins(500);

                    // Each branch saves straight after changing the balance. The shared save after
                    // the chain runs again, even when no branch matched.
                    SaveManager.getInstance().saveDB();

                    // analytic the purchase
                    recordValue(10, 500);

                }
                else if (purchase.d.equals("coin_1000"))
                {
                    // remove ad and add coins
                    SaveManager.getInstance().removeAds();
                    SaveManager.getInstance().addCoins(1000);

                    SaveManager.getInstance().saveDB();

                    // analytic the purchase
                    recordValue(18, 1000);
                }
                else if (purchase.d.equals("coin_2000"))
                {
                    // remove ad and add coins
                    SaveManager.getInstance().removeAds();
                    SaveManager.getInstance().addCoins(2000);

                    SaveManager.getInstance().saveDB();

                    // analytic the purchase
                    recordValue(32, 2000);
                }
                else if (purchase.d.equals("coin_5000"))
                {
                    // remove ad and add coins
                    SaveManager.getInstance().removeAds();
                    SaveManager.getInstance().addCoins(5000);

                    SaveManager.getInstance().saveDB();

                    // analytic the purchase
                    recordValue(70, 5000);
                }
                else if (purchase.d.equals("gem_10"))
                {
                    // add gems
                    SaveManager.getInstance().addGems(10);

                    SaveManager.getInstance().saveDB();

                    // analytic the purchase
                    recordValue(10, 10);

                }
                else if (purchase.d.equals("gem_20"))
                {
                    // add gems
                    SaveManager.getInstance().addGems(20);

                    SaveManager.getInstance().saveDB();

                    // analytic the purchase
                    recordValue(18, 10);
                }
                else if (purchase.d.equals("gem_50"))
                {
                    // add gems
                    SaveManager.getInstance().addGems(50);

                    SaveManager.getInstance().saveDB();

                    // analytic the purchase
                    recordValue(40, 10);
                }
                else if (purchase.d.equals("gem_100"))
                {
                    // add gems
                    SaveManager.getInstance().addGems(100);

                    SaveManager.getInstance().saveDB();

                    // analytic the purchase
                    recordValue(70, 10);
                }

                // save immediately, so a crash does not lose the purchase
                SaveManager.getInstance().saveDB();
            }

            Log.d("AndroidLauncher", "End consumption flow.");
        }
    };

    @Override
    public final boolean isBillingAvailable()
    {
        // Any result code other than ConnectionResult.SUCCESS gives false. It reads appContext,
        // which onCreate assigns before its own call here.
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(appContext);
        if (resultCode == ConnectionResult.SUCCESS)
        {
            return true;

        }
        else
        {
            return false;
        }
    }

    /**
     * False when billing was never set up or has been disposed. Otherwise true only if the
     * inventory from billingHelper.queryInventory() holds a remove_allad entry.
     */
    @Override
    public final boolean isPurchased()
    {
        // ad removal is owned on the billing account
        return billingHelper != null && billingHelper.queryInventory().b.containsKey("remove_allad");
    }

    /**
     * Does nothing while billingHelper is null.
     */
    @Override
    public final void restorePurchases()
    {
        // query the inventory again; the listeners consume and provision what is owned
        if (billingHelper != null)
            billingHelper.a(inventoryListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // billingHelper.a sees each result first, and the default activity handling runs only when
        // it returns false. With no billingHelper the method returns before either, so super is
        // not called in that case.
        Log.d("AndroidLauncher", "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        if (billingHelper == null)
            return;

        // Pass on the activity result to the helper for handling
        if (!billingHelper.a(requestCode, resultCode, data))
        {
            // not handled, so handle it ourselves (here's where you'd
            // perform any handling of activity results not related to in-app
            // billing...
            super.onActivityResult(requestCode, resultCode, data);
        }
        else
        {
            Log.d("AndroidLauncher", "onActivityResult handled by IABUtil.");
        }
    }

    /**
     * Logs the error and shows it in a dialog; a failed billing setup is the only caller here.
     */
    private void complainAlert(String error)
    {
        Log.e("AndroidLauncher", "**** TrivialDrive Error: " + error);
        alert("Error: " + error);
    }

    private void alert(String message)
    {
        // The builder takes the activity rather than appContext, since a dialog has to attach to
        // an activity window.
        AlertDialog.Builder bld = new AlertDialog.Builder(this);
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);
        Log.d("AndroidLauncher", "Showing alert dialog: " + message);
        bld.create().show();
    }

    @Override
    public final void buyRemoveAds()
    {
        Log.d("AndroidLauncher", "Launching purchase flow for remove ad.");

        if (billingHelper != null)
        {
            // A failing launch shows a retry toast and calls billingHelper.b(). purchaseListener
            // is the callback handed over with the remove_allad ID.
            try
            { // iab
                String payload = "";
                billingHelper.a(this, "remove_allad", purchaseListener, payload);
            }
            catch (Exception exy)
            {
                showToast("please  try later,thanks");
                billingHelper.b();

            }
        }

    }

    @Override
    public final void buyCoins(int amount)
    {
        // Only the four amounts that have product IDs pass; any other amount, such as 750, does
        // nothing. The ID is "coin_" plus the amount, so 500 becomes coin_500, matching the names
        // the listeners check.
        if (amount == 500 || amount == 1000 || amount == 2000 || amount == 5000)
        {
            Log.d("AndroidLauncher", "Launching purchase flow for buy coins");

            if (billingHelper != null)
            {
                // Any Exception from the launch is caught; it shows the retry toast and calls
                // billingHelper.b().
                try
                {
                    billingHelper.a(this, "coin_" + amount, purchaseListener, "");
                }
                catch (Exception ee)
                {
                    showToast("please  try later,thanks");
                    billingHelper.b();

                }
            }
        }
    }

    @Override
    public final void buyGems(int amount)
    {
        // Accepts 10, 20, 50 or 100 and builds the IDs gem_10 to gem_100 the same way buyCoins
        // does.
        if (amount == 10 || amount == 20 || amount == 50 || amount == 100)
        {
            Log.d("AndroidLauncher", "Launching purchase flow for buy gems");

            if (billingHelper != null)
            {
                // Only IllegalStateException and NullPointerException are caught here. Any other
                // exception from the launch reaches the caller, unlike in buyCoins and
                // buyRemoveAds.
                try
                {
                    billingHelper.a(this, "gem_" + amount, purchaseListener, "");
                }
                catch (IllegalStateException e)
                {
                    showToast("please  try later,thanks");
                    billingHelper.b();
                }
                catch (NullPointerException ee)
                {
                    showToast("please  try later,thanks");
                    billingHelper.b();
                }
            }
        }
    }

    @Override
    public final void showToast(String msg)
    {
        Message message = new Message();
        message.what = 12;
        Bundle data = new Bundle();
        data.putString("msg", msg);
        message.setData(data);

        // Before onCreate creates the handler, the message is dropped without a toast.
        if (handler != null)
        {
            handler.sendMessage(message);
        }

    }

    @Override
    public final void showNetworkHint()
    {
        // handleMessage turns code 13 into the wifi_hint toast.
        handler.sendEmptyMessage(13);
    }

    @Override
    public final boolean isRewardReady()
    {
        // Reads key noad from this activity's private preferences (mode 0), defaulting to false
        // when the key was never written.
        return getPreferences(0).getBoolean("noad", false);


    }

    @Override
    public final void notifyLifeFull()
    {
        // only notify while the game is in the background
        if (stopped)
        {
            // The text is the noti_life_full resource. MyReceiver.showNotification posts under a
            // fixed id, so this replaces any notification it posted earlier.
            MyReceiver.showNotification(appContext, "SuperMax", appContext.getResources().getString(R.string.noti_life_full));
            logEvent("NOTI_LIFE_FULL");
            // Clearing the flag makes further calls in the same background period return silently
            // until onStop sets it again.
            stopped = false;
        }
    }

    @Override
    public final boolean isNetworkAvailable()
    {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // No active network gives null and so false; otherwise the active network's isAvailable()
        // decides.
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni != null)
            return ni.isAvailable();
        return false;
    }

    /**
     * Returns true only when a show request was posted to adManager.handler. It returns false
     * early when there is no AdManager, when progress.removeAd is set, or inside the fullscreen
     * gap, and logs an event for each of the last two.
     */
    @Override
    public final boolean showInterstitialAd(boolean reward, String prefix, int count)
    {
        boolean ready = false;
        if (adManager == null)
        {
            return ready;
        }

        if (SaveManager.getInstance().progress.removeAd)
        {
            adManager.activity.logEvent("ADFREE");
            return ready;
        }

        // Example: with fullscreenGapSeconds 30 and the last fullscreen ad 20,000 ms ago, 20000 <=
        // 30000, so nothing is shown; at 30,001 ms the check passes.
        if (System.currentTimeMillis() - adManager.adRotation.lastFullscreenTime <= adManager.adRotation.fullscreenGapSeconds * 1000)
        {
            adManager.activity.logEvent("TimeGAP_SHOWNOTHING");
            return ready;
        }

        // Without reward the message carries a null bundle; with reward it carries
        // RewardHelper.createRewardBundle(prefix, count) to adManager.handler.
        Bundle b = null;
        if (reward)
        {
            b = RewardHelper.createRewardBundle(prefix, count);

        }

        Message message = new Message();
        message.setData(b);

        // Only the first two names are read, so the order array must hold at least two. A name
        // other than admob or startapp is skipped without logging.
        String[] availableProviders = adManager.adRotation.randomProviderOrder();
        for (int i = 0; i < 2; i++)
        {
            String provider = availableProviders[i];
            if ("admob".equals(provider))
            {
                adManager.activity.logEvent("TRY_ADMOB_INTERSITITIAL");
                if (adManager.admobProvider.interstitialLoaded)
                {
                    // Code 12 here goes to adManager.handler, not to this activity's handler,
                    // where 12 means a toast.
                    message.what = 12;
                    adManager.handler.sendMessage(message);
                    ready = true;
                    adManager.activity.logEvent("OK_ADMOB_INTERSITITIAL");
                    break;
                }
            }
            else if ("startapp".equals(provider))
            {
                adManager.activity.logEvent("TRY_STARTAPP_INTERSITITIAL");

                boolean isReady = false;
                StartAppProvider startApp = adManager.startAppProvider;
                // A null startAppAd counts as not ready instead of failing.
                if (startApp.startAppAd != null)
                {
                    isReady = startApp.startAppAd.isReady();
                }

                if (isReady)
                {
                    message.what = 42;
                    adManager.handler.sendMessage(message);
                    ready = true;
                    adManager.activity.logEvent("OK_STARTAPP_INTERSITITIAL");
                    break;
                }
            }
        }

        // SHOW_NOTHING is logged on failure, and NO_NET_SHOWNOTHING in addition when there is no
        // network.
        if (!ready)
        {
            adManager.activity.logEvent("SHOW_NOTHING");
            if (!adManager.activity.isNetworkAvailable())
            {
                adManager.activity.logEvent("NO_NET_SHOWNOTHING");
            }
        }

        return ready;
    }

    @Override
    public final boolean showVideoAd(boolean reward, String prefix, final int count)
    {

        // Unlike showInterstitialAd, there is no ad-free or time-gap check. Only a missing
        // AdManager returns false before the providers are tried.
        boolean ready = false;
        if (adManager == null)
        {
            return ready;
        }

        Bundle b = null;
        if (reward)
        {
            b = RewardHelper.createRewardBundle(prefix, count);
        }

        Message message = new Message();
        message.setData(b);

        // weighted random order of the two video providers
        AdRotation adRotation = adManager.adRotation;
        String[] availableProviders = new String[2];
        // Example: with fallbackAdmobRatio 1 and fallbackStartAppRatio 3, the sum is 4 and
        // ratioSum * nextFloat() falls in [0, 4). It is at most 1 about a quarter of the time, and
        // then applovin is tried first. With both ratios 0 the product is 0 <= 0, so applovin
        // always goes first.
        float ratioSum = adRotation.fallbackStartAppRatio + adRotation.fallbackAdmobRatio;
        if (ratioSum * (new Random().nextFloat()) <= adRotation.fallbackAdmobRatio)
        {
            availableProviders[0] = "applovin";
            availableProviders[1] = "vungle";
        }
        else
        {
            availableProviders[0] = "vungle";
            availableProviders[1] = "applovin";
        }

        // Stops at the first provider with a video ready, posting code 31 for applovin or 23 for
        // vungle to adManager.handler. If neither is ready, nothing is posted and false is
        // returned.
        for (String provider : availableProviders)
        {
            if ("applovin".equals(provider))
            {
                adManager.activity.logEvent("TRY_VUNGLE_VIDEO");
                if (adManager.appLovinProvider.isVideoReady())
                {
                    message.what = 31;
                    adManager.handler.sendMessage(message);
                    ready = true;
                    adManager.activity.logEvent("OK_VUNGLE_VIDEO");

                    break;

                }
            }
            else
                if ("vungle".equals(provider))
                {
                    adManager.activity.logEvent("TRY_VUNGLE_VIDEO");
                    boolean isReady = false;
                    if (adManager.vungleProvider.vunglePub.isAdPlayable())
                    {
                        isReady = true;
                    }

                    if (isReady)
                    {
                        message.what = 23;
                        adManager.handler.sendMessage(message);
                        ready = true;
                        adManager.activity.logEvent("OK_VUNGLE_VIDEO");

                        break;
                    }
                }

        }

        return ready;

    }

    @Override
    public final boolean isVideoReady()
    {
        // True if either provider has a playable video. A null vungleProvider counts as not ready,
        // a null appLovinProvider leaves the vungle result as the answer, and a null AdManager
        // gives false.
        boolean ready = false;

        boolean vungleVideoReady = false;

        if (adManager != null)
        {
            if (adManager.vungleProvider != null)
            {
                vungleVideoReady = adManager.vungleProvider.vunglePub.isAdPlayable();
            }

            if (adManager.appLovinProvider != null)
            {
                ready = vungleVideoReady || adManager.appLovinProvider.isVideoReady();
            }
            else
            {
                ready = vungleVideoReady;
            }
        }

        return ready;
    }

    // for game analytics
    @Override
    public final void trackLevel(int progressLevel)
    {
        GameAgent.setLevel(String.valueOf(progressLevel));
    }

    @Override
    public final void finishLevel(int level)
    {

        GameAgent.finishLevel(String.valueOf(level));
    }

    @Override
    public final void startLevel(int level)
    {
        GameAgent.startLevel(String.valueOf(level));
    }

    @Override
    public final void logEvent(String eventid)
    {
        // Prints the id and forwards it to BaseAgent.onEvent with this activity as context; the ad
        // methods reach it through adManager.activity.
        System.out.println("evenid: " + eventid);
        BaseAgent.onEvent(this, eventid);
    }

    @Override
    public final void setUserLevel(int level)
    {

        GameAgent.setUserLevel(level);

    }

    @Override
    public final void logUse(String id, int count, int price)
    {
        GameAgent.recordItemUse(id, count, price);

    }

    /**
     * consumeListener calls it per pack, for example recordValue(10, 500) for coin_500.
     */
    public static void recordValue(double itemNumber, double price)
    {
        GameAgent.recordValue(itemNumber, price);
    }

    /**
     * consumeListener calls this only for remove_allad.
     */
    public static void recordPurchase(String itemname)
    {
        GameAgent.recordPurchase(itemname);

    }

    @Override
    public final void logPurchase(String id, int count, int price)
    {
        GameAgent.recordEvent(id, count, price);

    }

    /**
     * Tries the banners in adRotation order and returns true as soon as a loaded banner's show
     * code is posted to adManager.handler: 11 for admob, 41 for startapp. Returns false when there
     * is no AdManager, when ads are removed, or when neither banner is loaded.
     */
    @Override
    public final boolean showBanner(int level)
    {
        if (adManager != null)
        {
            if (!SaveManager.getInstance().progress.removeAd)
            {
                // try the banners in provider order
                String[] availableProviders = adManager.adRotation.randomProviderOrder();

                for (int i = 0; i < 2; i++)
                {
                    String provider = availableProviders[i];
                    if ("admob".equals(provider))
                    {
                        adManager.activity.logEvent("TRY_ADMOB_BANNER");

                        if (adManager.admobProvider.bannerLoaded)
                        {

                            adManager.handler.sendEmptyMessage(11);
                            adManager.activity.logEvent("OK_ADMOB_BANNER");

                            return true;
                        }
                    }
                    else
                        if ("startapp".equals(provider))
                        {
                            adManager.activity.logEvent("TRY_STARTAPP_BANNER");
                            if (adManager.startAppProvider.bannerLoaded)
                            {
                                adManager.handler.sendEmptyMessage(41);
                                adManager.activity.logEvent("OK_STARTAPP_BANNER");
                                return true;
                            }
                        }
                }
                return false;
            }
        }

        return false;
    }

    @Override
    public final boolean hideAllBanners()
    {
        // Posts both codes 15 and 45 every time and always returns true, whether or not any banner
        // is showing.
        adManager.handler.sendEmptyMessage(15);
        adManager.handler.sendEmptyMessage(45);
        return true;
    }

    @Override
    public final Locale getLocale()
    {
        // Reads the current configuration on each call, so a locale change shows up the next time
        // it is called.
        return getResources().getConfiguration().locale;
    }
}
