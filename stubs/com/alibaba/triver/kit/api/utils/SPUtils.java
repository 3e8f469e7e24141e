/* Stand-in for the mini-app kit's small key-value store: values kept in this process's memory. */
package com.alibaba.triver.kit.api.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SPUtils {

    private static final Map<String, Object> values = new ConcurrentHashMap<>();

    private static void put(String key, Object value) {
        if (key == null) return;
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    public static String getString(String key, String defaultValue) {
        Object v = key == null ? null : values.get(key);
        return v instanceof String ? (String) v : defaultValue;
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        Object v = key == null ? null : values.get(key);
        return v instanceof Boolean ? (Boolean) v : defaultValue;
    }

    public static long getLong(String key, long defaultValue) {
        Object v = key == null ? null : values.get(key);
        return v instanceof Long ? (Long) v : defaultValue;
    }

    public static void putString(String key, String value) {
        put(key, value);
    }

    /** The same as putString. */
    public static void M(String key, String value) {
        putString(key, value);
    }

    public static void putBoolean(String key, boolean value) {
        put(key, value);
    }

    public static void putLong(String key, long value) {
        put(key, value);
    }
}
