package com.taobao.update.datasource.local;

import android.content.Context;
import android.content.SharedPreferences;

import com.taobao.update.datasource.UpdateDataSource;

import java.util.HashMap;
import java.util.Map;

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

    /** The update answers this run keeps (see UpdateDataSource), by kind ("main", "dynamic"). */
    public UpdateCache getCache() {
        UpdateCache cache = new UpdateCache();
        for (Map.Entry<String, Object> answer : UpdateDataSource.getInstance().getCachedAnswers().entrySet()) {
            CacheItem item = new CacheItem();
            item.value = answer.getValue();
            cache.dataMap.put(answer.getKey(), item);
        }
        return cache;
    }

    /** Kept answers by kind. */
    public static class UpdateCache {
        public final Map<String, CacheItem> dataMap = new HashMap<String, CacheItem>();
    }

    /** One kept answer. */
    public static class CacheItem {
        public Object value;
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public String getValue(String key) {
        return prefs.getString(key, null);
    }
}
