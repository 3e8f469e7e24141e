package com.milavan.wireless.utils.acache;

import android.content.Context;

import com.milavan.wireless.utils.cache.DiskLruCacheHelper;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The app's one text cache on disk ("ACache" folder of the cache dir), read and written by key.
 */
public class ACache extends DiskLruCacheHelper {

    private static ACache sInstance;

    private ACache(Context context) {
        super(context, "ACache");
    }

    public static synchronized ACache get(Context context) {
        if (sInstance == null) {
            sInstance = new ACache(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return sInstance;
    }

    public JSONArray getAsJSONArray(String key) {
        String text = getAsString(key);
        if (text == null) {
            return null;
        }
        try {
            return new JSONArray(text);
        } catch (JSONException e) {
            return null;
        }
    }
}
