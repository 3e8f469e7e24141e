package com.milavan.wireless.cdss.comon;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's small key-value stores, one SharedPreferences file per store name.
 */
public class SharedStoreManager {

    private static final SharedStoreManager INSTANCE = new SharedStoreManager();

    public static SharedStoreManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs(Context context, String storeName) {
        return context.getSharedPreferences(storeName, Context.MODE_PRIVATE);
    }

    public String getConfigItem(Context context, String storeName, String defaultValue, String key) {
        return prefs(context, storeName).getString(key, defaultValue);
    }

    public void saveConfigItem(Context context, String storeName, String key, String value) {
        prefs(context, storeName).edit().putString(key, value).apply();
    }

    public Map<String, String> getAllConfigItems(Context context, String storeName) {
        Map<String, String> items = new HashMap<String, String>();
        for (Map.Entry<String, ?> entry : prefs(context, storeName).getAll().entrySet()) {
            items.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return items;
    }
}
