/*
 * Holds typed app state in a process-wide singleton backed by one ConcurrentHashMap of boxed
 * values. Each typed getter casts the stored object and returns the default when the key is
 * absent. Each putter goes through putValue, which pins a key to the class of its first stored
 * value.
 */
package com.taobao.application.common.impl;

import com.taobao.application.common.IAppPreferences;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 应用的常用偏好设置及状态
 */
public class AppPreferences implements IAppPreferences {
    private static final AppPreferences instance = new AppPreferences();

    public static AppPreferences getInstance() {
        return instance;
    }

    private final Map<String, Object> map = new ConcurrentHashMap<>();


    private AppPreferences() {

    }

    @Override
    public int getInt(String key, int defVal) {
        Integer value = getValue(key);
        // The unchecked cast in getValue is checked only at this assignment, so getInt on a key
        // holding a String throws ClassCastException instead of returning defVal.
        return value == null ? defVal : value;
    }

    public void putInt(String key, int value) {
        putValue(key, value);
    }

    @Override
    public long getLong(String key, long defVal) {
        Long value = getValue(key);
        return value == null ? defVal : value;
    }

    public void putLong(String key, long value) {
        putValue(key, value);
    }

    @Override
    public float getFloat(String key, float defVal) {
        Float value = getValue(key);
        return value == null ? defVal : value;
    }

    public void putFloat(String key, float value) {
        putValue(key, value);
    }

    @Override
    public String getString(String key, String defVal) {
        String value = getValue(key);
        return value == null ? defVal : value;
    }

    public void putString(String key, String value) {
        putValue(key, value);
    }

    @Override
    public boolean getBoolean(String key, boolean defVal) {
        Boolean value = getValue(key);
        return value == null ? defVal : value;
    }

    public void putBoolean(String key, boolean value) {
        putValue(key, value);
    }

    @SuppressWarnings("unchecked")
    private<T> T getValue(String key) {
        // A null key throws NullPointerException from ConcurrentHashMap.get.
        return (T)map.get(key);
    }

    private void putValue(String key, Object value) {
        // ConcurrentHashMap rejects null keys and values, so a null is silently ignored here and
        // never clears an entry.
        if (key != null && value != null) {
            // Replacing a value with one of the same class, as in putInt("k", 1) followed by
            // putInt("k", 2), leaves 2 stored.
            Object oldValue = map.put(key, value);
            // The type check runs after the put. After putInt("k", 1) and then putLong("k", 2L),
            // the call restores 1 under "k" and throws.
            if (oldValue != null && oldValue.getClass() != value.getClass()) {
                map.put(key, oldValue);
                throw new IllegalArgumentException(
                    String.format("new value type:%s != old value type:%s", value.getClass(), oldValue.getClass()));
            }
        }
    }

}
