/*
 * Static helpers that read and write boolean, int and String values in the app's default shared
 * preferences, reached through the application instance so callers need no Context. Each call
 * looks the preferences up again. Writes go through apply(), so the value is visible to reads at
 * once and is written to disk in the background.
 */
package com.milavan.commonlibrary.navigation;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.milavan.commonlibrary.base.CommonLibraryApplication;

public class AppPreference {
    /**
     * Returns defaultValue when the key is absent. A key stored under another type makes the
     * getter throw ClassCastException.
     */
    public static boolean getBoolean(String valueKey, boolean defaultValue) {
        return getSharedPreferences().getBoolean(valueKey, defaultValue);
    }
    public static int getInt(String valueKey, int defaultValue) {
        return getSharedPreferences().getInt(valueKey, defaultValue);
    }
    public static String getString(String valueKey, String defaultValue) {
        return getSharedPreferences().getString(valueKey, defaultValue);
    }
    public static void putBoolean(String valueKey, boolean value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putBoolean(valueKey, value);
        editor.apply();
    }
    public static void putInt(String valueKey, int value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putInt(valueKey, value);
        editor.apply();
    }
    public static void putString(String valueKey, String value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString(valueKey, value);
        editor.apply();
    }
    /**
     * Needs CommonLibraryApplication.instance() to be available before any getter or putter runs.
     */
    private static SharedPreferences getSharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(CommonLibraryApplication.instance());
    }
}
