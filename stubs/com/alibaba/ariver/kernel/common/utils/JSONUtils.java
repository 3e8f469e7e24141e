/* Stand-in for the mini-app kernel's null-safe JSON reads. */
package com.alibaba.ariver.kernel.common.utils;

import com.alibaba.fastjson.JSONObject;

public class JSONUtils {

    public static String getString(JSONObject json, String key) {
        return getString(json, key, null);
    }

    public static String getString(JSONObject json, String key, String defaultValue) {
        if (json == null || key == null || !json.containsKey(key)) return defaultValue;
        String value = json.getString(key);
        return value == null ? defaultValue : value;
    }

    public static boolean getBoolean(JSONObject json, String key, boolean defaultValue) {
        if (json == null || key == null || json.get(key) == null) return defaultValue;
        try {
            return json.getBooleanValue(key);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static int getInt(JSONObject json, String key, int defaultValue) {
        if (json == null || key == null || json.get(key) == null) return defaultValue;
        try {
            return json.getIntValue(key);
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
