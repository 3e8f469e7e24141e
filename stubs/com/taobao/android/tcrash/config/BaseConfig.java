/* Stand-in for the crash SDK's settings base: string values kept by key. */
package com.taobao.android.tcrash.config;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BaseConfig {

    private final Map<String, String> values = new ConcurrentHashMap<>();

    public String getString(String key, String defaultValue) {
        String value = key == null ? null : values.get(key);
        return value == null ? defaultValue : value;
    }
}
