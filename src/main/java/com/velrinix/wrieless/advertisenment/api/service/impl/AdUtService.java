package com.velrinix.wrieless.advertisenment.api.service.impl;

/**
 * Reports an ad shown, by its UT args, for pages that monitor ads outside the ad engine's own
 * views (the home page's top view).
 */
public class AdUtService {

    private static final AdUtService instance = new AdUtService();

    public static AdUtService getInstance() {
        return instance;
    }

    public void reportUtArgs(String utArgs) {
        AdEngine.getInstance().reportAdsShow(utArgs);
    }
}
