/* Stand-in for the mini-app kernel's Bundle helpers: null-safe reads. */
package com.alibaba.ariver.kernel.common.utils;

import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;

public class BundleUtils {

    public static String getString(Bundle bundle, String key) {
        return getString(bundle, key, null);
    }

    public static String getString(Bundle bundle, String key, String defaultValue) {
        if (bundle == null || key == null) {
            return defaultValue;
        }
        Object value = bundle.get(key);
        return value == null ? defaultValue : String.valueOf(value);
    }

    public static int getInt(Bundle bundle, String key, int defaultValue) {
        if (bundle == null || key == null) {
            return defaultValue;
        }
        Object value = bundle.get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return Integer.parseInt(((String) value).trim());
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    public static JSONObject toJSONObject(Bundle bundle) {
        JSONObject json = new JSONObject();
        if (bundle == null) {
            return json;
        }
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            json.put(key, value instanceof Bundle ? toJSONObject((Bundle) value) : value);
        }
        return json;
    }
}
