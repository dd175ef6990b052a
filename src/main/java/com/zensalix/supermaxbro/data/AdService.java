package com.zensalix.supermaxbro.data;

import java.util.Locale;

/**
 * Platform hooks for ads, purchases, analytics, toasts and locale, implemented per platform.
 */
public interface AdService {

    void trackLevel(int level);

    void finishLevel(int level);

    void startLevel(int level);

    void logEvent(String event);

    void setUserLevel(int level);

    void logUse(String item, int count, int price);

    void logPurchase(String item, int count, int price);

    void buyRemoveAds();

    void showNetworkHint();

    void buyCoins(int amount);

    void buyGems(int amount);

    /**
     * Reports through the return value whether an ad was shown.
     */
    boolean showInterstitialAd(boolean reward, String prefix, int count);

    boolean showVideoAd(boolean reward, String prefix, int count);

    boolean isVideoReady();

    /**
     * Reports through the return value whether a banner was shown.
     */
    boolean showBanner(int level);

    boolean isRewardReady();

    boolean isBillingAvailable();

    boolean isPurchased();

    boolean isNetworkAvailable();

    void restorePurchases();

    Locale getLocale();

    void showToast(String message);

    void notifyLifeFull();

    boolean hideAllBanners();
}
