package com.milavan.wireless.utils;

/**
 * Whether the splash ad on screen is a top-view ad (one that hands over into the home page).
 */
public class AdsUtils {

    private static final AdsUtils INSTANCE = new AdsUtils();

    private volatile boolean topViewAds;

    public static AdsUtils getInstance() {
        return INSTANCE;
    }

    public boolean isTopViewAds() {
        return topViewAds;
    }

    public void setTopViewAds(boolean topViewAds) {
        this.topViewAds = topViewAds;
    }
}
