package com.milavan.wireless.homepage.view.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.milavan.wireless.MilavanApplication;

/**
 * The splash ads kept on the device between starts, as the JSON text of the sorted ad list. The
 * splash manager writes the list under SPLASH_ADS_KEY and the presenter reads it under
 * SPLASH_ADS_DETAIL_KEY: both name the same entry.
 */
public class SplashAdsCache {

    public static final String SPLASH_ADS_KEY = "splash_ads";
    public static final String SPLASH_ADS_DETAIL_KEY = SPLASH_ADS_KEY;

    private static final String SP_NAME = "splash_ads_cache";

    public static String getString(String key) {
        SharedPreferences sp = sp();
        return sp == null ? null : sp.getString(key, null);
    }

    public static void putString(String key, String value) {
        SharedPreferences sp = sp();
        if (sp != null) {
            sp.edit().putString(key, value).apply();
        }
    }

    public static void remove(String key) {
        SharedPreferences sp = sp();
        if (sp != null) {
            sp.edit().remove(key).apply();
        }
    }

    private static SharedPreferences sp() {
        Context context = MilavanApplication.getInstance();
        return context == null ? null : context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
}
