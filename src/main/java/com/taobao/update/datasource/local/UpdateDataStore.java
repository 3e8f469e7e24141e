package com.taobao.update.datasource.local;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What the update flows keep between runs of the app (timeline, patch versions), as text values
 * in the app's preferences.
 */
public class UpdateDataStore {

    private static final String PREFS_NAME = "update_data_store";

    private static UpdateDataStore sInstance;

    private final SharedPreferences prefs;

    private UpdateDataStore(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized UpdateDataStore getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new UpdateDataStore(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return sInstance;
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public String getValue(String key) {
        return prefs.getString(key, null);
    }
}
