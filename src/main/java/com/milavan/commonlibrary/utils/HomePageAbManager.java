/*
 * Eagerly created singleton holding public, mutable home-page A/B state: a status entity and the
 * current edition version and tag. isNewStyle ignores that state and always returns true.
 */
package com.milavan.commonlibrary.utils;

public class HomePageAbManager {
    private static final String OLD_VERSION = "OLD";
    private static final String OLD_NEW_VERSION = "OLDN";
    private static final String NEW_VERSION = "NEW";
    public static String OLD_C_VERSION = "OLD_C";
    public static final String CAMPUS = "CAMPUS";
    public static final String ORIGINAL = "ORIGINAL";
    public static final String HOMETOWN = "HOMETOWN";
    private static String AB_STATUS_KEY = "v900_abStatus_key";
    private static final String TAG = "V900HomePageABMgr";
    private static HomePageAbManager INSTANCE = new HomePageAbManager();

    public V900ABStatusEntity abStatusEntity;//当前ab情况

    public String currentEditionVersion = "";//总版本

    public String editionTag = "";//子版本

    /**
     * Private so getInstance's static instance is the only one.
     */
    private HomePageAbManager() {
    }

    public static HomePageAbManager getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isNewStyle() {
        return true;
    }
}
