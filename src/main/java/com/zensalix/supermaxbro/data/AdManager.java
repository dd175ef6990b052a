package com.zensalix.supermaxbro.data;

import java.util.Locale;

/**
 * Singleton that forwards every AdService call to delegate. delegate must be set before any call,
 * or the call throws NullPointerException.
 */
public final class AdManager implements AdService {

    public AdService delegate;

    public static String rateMe = "rate_me";

    public static String replay = "replay";

    public static String pause = "pause";

    /**
     * These strings are action keys shared with the platform side; changing a value breaks that
     * match.
     */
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
     * Created eagerly, so the null check below only matters if instance is cleared.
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
    public void unlockLevel(int level) {
        this.delegate.unlockLevel(level);
    }

    @Override
    public void saveProgress(int level) {
        this.delegate.saveProgress(level);
    }

    @Override
    public void showToast(String str) {
        this.delegate.showToast(str);
    }

    @Override
    public void grantReward(int reward) {
        this.delegate.grantReward(reward);
    }


    @Override
    public void reportScore(String lb, int score, int score2) {
        this.delegate.reportScore(lb, score, score2);
    }


    @Override
    public void reportAchievement(String ac, int score, int pro) {
        this.delegate.reportAchievement(ac, score, pro);
    }

    @Override
    public boolean isUnlocked(int level) {
        return this.delegate.isUnlocked(level);
    }

    @Override
    public boolean isNetworkAvailable() {
        return this.delegate.isNetworkAvailable();
    }

    @Override
    public boolean requestPurchase(boolean pro, String type, int r) {
        return this.delegate.requestPurchase(pro, type, r);
    }

    @Override
    public boolean isVideoReady() {
        return this.delegate.isVideoReady();
    }

    @Override
    public boolean confirmPurchase(boolean flag, String id, int count) {
        return this.delegate.confirmPurchase(flag, id, count);
    }

    @Override
    public Locale getLocale() {
        return this.delegate.getLocale();
    }


    @Override
    public void showAd() {
        this.delegate.showAd();
    }

    @Override
    public void hideBanner() {
        this.delegate.hideBanner();
    }

    @Override
    public void addCoins(int c) {
        this.delegate.addCoins(c);
    }

    @Override
    public void spendCoins(int c) {
        this.delegate.spendCoins(c);
    }


    @Override
    public boolean isRated() {
        return this.delegate.isRated();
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
    public void logMessage(String f) {
        this.delegate.logMessage(f);
    }

    @Override
    public void notifyLifeFull() {
        this.delegate.notifyLifeFull();
    }

    @Override
    public boolean hideAllBanners() {
        return this.delegate.hideAllBanners();
    }

    // The game's own names for the calls above; each forwards to the call that does the job.

    /** Analytics event. */
    public void logEvent(String event) {
        this.delegate.showToast(event);
    }

    /** Analytics: items bought with game currency. */
    public void logPurchase(String item, int count, int price) {
        this.delegate.reportAchievement(item, count, price);
    }

    /** Analytics: items used. */
    public void logUse(String item, int count, int price) {
        this.delegate.reportScore(item, count, price);
    }

    /** Analytics: the level ended, the player died. */
    public void replay(int level) {
        this.delegate.unlockLevel(level);
    }

    /** Analytics: the level ended, completed. */
    public void pause(int level) {
        this.delegate.unlockLevel(level);
    }

    /** Analytics: the player's level rose to this level. */
    public void buyVideo(int level) {
        this.delegate.grantReward(level);
    }

    /** Shows a banner (on the pause board). */
    public void showPauseAd(int level) {
        this.delegate.isUnlocked(level);
    }

    /** Hides the banners. */
    public void closeAd() {
        this.delegate.hideAllBanners();
    }

    /** Ads can be removed by a purchase only where billing is available. */
    public boolean isAdEnabled() {
        return this.delegate.isRated();
    }

    /** The daily sign-in needs the network. */
    public boolean isSignedIn() {
        return this.delegate.isNetworkAvailable();
    }

    /** Tells the player to check the network. */
    public void signIn() {
        this.delegate.hideBanner();
    }
}
