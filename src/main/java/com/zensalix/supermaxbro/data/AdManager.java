/*
 * Keeps one shared object that passes every AdService call (analytics, ads, purchases, toasts,
 * locale) straight to a platform object stored in delegate, returning that object's result
 * unchanged. It also holds a set of public string keys that nothing in this class reads. Because
 * no method checks delegate, the platform code must assign it before the game makes its first
 * call.
 */
package com.zensalix.supermaxbro.data;

import java.util.Locale;

public final class AdManager implements AdService {

    /**
     * Each overriding method below dereferences this field without a null check, so any call made
     * before platform code assigns it throws a NullPointerException.
     */
    public AdService delegate;

    /**
     * These keys are static but not final, so any code can reassign them, and this class only
     * declares them.
     */
    public static String rateMe = "rate_me";

    public static String replay = "replay";

    public static String pause = "pause";

    public static String buyVideo = "BUY_VIDEO";
    public static String buyVungle = "buyVungle";
    public static String buyLeadbolt = "buyLeadbolt";

    public static String showInterstitial = "SHOW_INTERSTITIAL";
    public static String showVungleVideo = "SHOW_VUNGLEVIDEO";
    public static String showNothing = "SHOW_NOTHING";
    public static String noNetShowNothing = "NO_NET_SHOWNOTHING";
    public static String showVungleComplete = "SHOW_VUNGLE_COMPLETE";
    public static String showVungleVideoFail = "SHOW_VUNGLE_VIDOE_FAIL";
    public static String showStartappWall = "SHOW_STARTAPP_WALL";
    public static String showLeadboltWall = "SHOW_LEADBOLT_WALL";

    // buy revive
    public static String buyRevive = "BUY_REVIVE";
    public static String buyReviveDone = "BUY_REVIVE_DONE";

    public static String timeGapShowNothing = "TimeGAP_SHOWNOTHING";


    public static String adFree = "ADFREE";

    /**
     * Created eagerly when the class loads and never cleared here, so getInstance returns this
     * same object on every call.
     */
    private static AdManager instance = new AdManager();

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    @Override
    public void trackLevel(int level) {
        this.delegate.trackLevel(level);
    }

    @Override
    public void finishLevel(int level) {
        this.delegate.finishLevel(level);
    }

    @Override
    public void startLevel(int level) {
        this.delegate.startLevel(level);
    }

    @Override
    public void logEvent(String event) {
        this.delegate.logEvent(event);
    }

    @Override
    public void setUserLevel(int level) {
        this.delegate.setUserLevel(level);
    }


    @Override
    public void logUse(String item, int count, int price) {
        this.delegate.logUse(item, count, price);
    }


    @Override
    public void logPurchase(String item, int count, int price) {
        this.delegate.logPurchase(item, count, price);
    }

    @Override
    public boolean showBanner(int level) {
        return this.delegate.showBanner(level);
    }

    @Override
    public boolean isNetworkAvailable() {
        return this.delegate.isNetworkAvailable();
    }

    /**
     * The boolean reports whatever the delegate returns and is not cached here; prefix and count
     * reach the delegate untouched.
     */
    @Override
    public boolean showInterstitialAd(boolean reward, String prefix, int count) {
        return this.delegate.showInterstitialAd(reward, prefix, count);
    }

    @Override
    public boolean isVideoReady() {
        return this.delegate.isVideoReady();
    }

    @Override
    public boolean showVideoAd(boolean reward, String prefix, int count) {
        return this.delegate.showVideoAd(reward, prefix, count);
    }

    @Override
    public Locale getLocale() {
        return this.delegate.getLocale();
    }


    @Override
    public void buyRemoveAds() {
        this.delegate.buyRemoveAds();
    }

    @Override
    public void showNetworkHint() {
        this.delegate.showNetworkHint();
    }

    @Override
    public void buyCoins(int amount) {
        this.delegate.buyCoins(amount);
    }

    @Override
    public void buyGems(int amount) {
        this.delegate.buyGems(amount);
    }


    @Override
    public boolean isBillingAvailable() {
        return this.delegate.isBillingAvailable();
    }

    @Override
    public boolean isPurchased() {
        return this.delegate.isPurchased();
    }

    @Override
    public void restorePurchases() {
        this.delegate.restorePurchases();
    }

    @Override
    public boolean isRewardReady() {
        return this.delegate.isRewardReady();
    }

    @Override
    public void showToast(String message) {
        this.delegate.showToast(message);
    }

    @Override
    public void notifyLifeFull() {
        this.delegate.notifyLifeFull();
    }

    @Override
    public boolean hideAllBanners() {
        return this.delegate.hideAllBanners();
    }
}
