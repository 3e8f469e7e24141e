/*
 * Static helpers that put items into, and read them from, String-keyed maps owned by the callers;
 * the class holds no state of its own. Writes reject a null map, an empty key or a null item,
 * returning false and logging only in debuggable builds. Reads give null for a null map or an
 * empty key. Lookups can fall back in order, a custom map before a normal map or a map before an
 * array of register types, so an entry in the first source shadows one in the second.
 */
package com.taobao.weapp.register;

import android.text.TextUtils;

import com.taobao.weapp.utils.ConfigUtils;
import com.taobao.weapp.utils.WeAppLogUtils;

import java.util.Map;

public class WeAppRegisterManager {
    public static final String LOG_TAG = "WeAppRegisterManager";
    /**
     * 注册自定义元素到指定的注册表中
     *
     * @param name         注册项对象名称
     * @param registry     注册表
     * @param key          注册项key值
     * @param registerItem 注册项
     * @return 注册成功标志
     */
    public static <T> boolean register(String name, Map<String, T> registry, String key, T registerItem) {
        // Starts true and turns false only on rejected input, so a valid put always reports
        // success. An existing entry under the same key is replaced.
        boolean isSuccess = true;

        if (registry == null || TextUtils.isEmpty(key) || registerItem == null) {
            if (ConfigUtils.isApkDebugable()) {
                WeAppLogUtils.debug(LOG_TAG, "register ", String.valueOf(name) + " failed,key is ", key,
                        ", registry is " + registry + ", registerItem is ", String.valueOf(registerItem));
            }
            isSuccess = false;
        } else {
            registry.put(key, registerItem);
        }

        return isSuccess;
    }

    public static <T> boolean register(String name, Map<String, T> registry, String key, T registerItem, WeAppRegisterType<T>[] normalRegistryArray) {
        // Runs the same input checks itself and then hands the put to the four-argument register,
        // whose result is returned.
        boolean isSuccess = false;

        if (registry == null || TextUtils.isEmpty(key) || registerItem == null) {
            if (ConfigUtils.isApkDebugable()) {
                WeAppLogUtils.debug(LOG_TAG, "register ", String.valueOf(name), " failed," +
                        "key is ", String.valueOf(key), ", registry is ", registry + ", registerItem is ", String.valueOf(registerItem));
            }
        } else {
            isSuccess = register(name, registry, key, registerItem);
        }

        return isSuccess;
    }

    /**
     * 从平台注册表中读取注册项
     *
     * @return 注册项对象
     */
    public static <T> T get(Map<String, T> registry, String key) {
        T value = null;

        // A null or empty key returns null without touching the map, as does a null registry.
        if (registry != null && !TextUtils.isEmpty(key)) {
            value = registry.get(key);
        }

        return value;
    }

    /**
     * The custom map is consulted first, so an item registered there under "x" wins over the
     * normal map's "x". The normal map is read only when the custom lookup returns null, which
     * also happens when a key maps to null.
     */
    public static <T> T getFromKV(String key, Map<String, T> customRegistry, Map<String, T> normalRegistry) {
        T t = get(customRegistry, key);
        if (t == null) {
            t = get(normalRegistry, key);
        }
        return t;
    }

    /**
     * Looks the key up in the registry and, if it is not found there, in the given register types.
     */
    public static <T> T get(Map<String, T> registry, String key, WeAppRegisterType<T>[] normalRegistryArray) {
        T value = null;

        // The assignment inside the condition performs the map lookup. An empty key skips both
        // sources and yields null, and the array is scanned only on a miss.
        if (!TextUtils.isEmpty(key) && (value = get(registry, key)) == null && normalRegistryArray != null) {
            for (WeAppRegisterType<T> normalRegisterType : normalRegistryArray) {
                // The first type that matches the key and supplies a non-null item wins, and later
                // matches are never looked at.
                if (normalRegisterType.isEqualTo(key) && normalRegisterType.getType() != null) {
                    T t = normalRegisterType.getType();
                    if (t != null) {
                        value = t;
                        return value;
                    }
                }
            }
        }

        return value;
    }

    public static <T> void clearAllCustom(Map<String, T> customComponentRegistry) {
        if (null != customComponentRegistry) {
            customComponentRegistry.clear();
        }
    }
}
