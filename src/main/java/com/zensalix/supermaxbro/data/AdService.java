package com.zensalix.supermaxbro.data;

import java.util.Locale;

/**
 * Platform hooks for ads, purchases, coins, scores, achievements and locale, implemented per
 * platform.
 */
public interface AdService {

    void trackLevel(int level);

    void unlockLevel(int level);

    void saveProgress(int level);

    void showToast(String str);

    void grantReward(int reward);

    void reportScore(String lb, int score, int score2);

    void reportAchievement(String ac, int score, int pro);

    void showAd();

    void hideBanner();

    void addCoins(int c);

    void spendCoins(int c);

    /**
     * Reports through the return value whether the request was accepted.
     */
    boolean requestPurchase(boolean pro, String type, int r);

    boolean confirmPurchase(boolean flag, String id, int count);

    boolean isVideoReady();

    /**
     * The result comes from the platform implementation.
     */
    boolean isUnlocked(int level);

    boolean isRewardReady();

    boolean isRated();

    boolean isPurchased();

    boolean isNetworkAvailable();

    void restorePurchases();

    Locale getLocale();

    void logMessage(String str);

    void notifyLifeFull();

    boolean hideAllBanners();
}
