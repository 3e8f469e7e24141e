package com.milavan.wireless.soloader.utils;

import android.content.Context;

import com.milavan.wireless.MilavanApplication;

/**
 * Text values of the library loader, kept in the app's preferences file of the given name.
 */
public class SharedPreferencesUtil {

    public static void putString(String spName, String key, String value) {
        MilavanApplication.getInstance().getSharedPreferences(spName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getString(String spName, String key, String defaultValue) {
        return MilavanApplication.getInstance().getSharedPreferences(spName, Context.MODE_PRIVATE).getString(key, defaultValue);
    }
}
