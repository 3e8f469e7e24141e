package com.milavan.wireless.cnprefetch.utils;

/**
 * The prefetch time limits, in ms: how long a business request waits for a prefetch still running
 * ("biz_wait_timeout", 3 s) and how long a prefetched answer is kept ("response_cache_timeout",
 * 30 s).
 */
public class TimeConfigCenter {

    private static final TimeConfigCenter INSTANCE = new TimeConfigCenter();

    public static TimeConfigCenter getInstance() {
        return INSTANCE;
    }

    public long getBizWaitTimeout() {
        return getLong("biz_wait_timeout", 3000L);
    }

    public long getResponseCacheTimeout() {
        return getLong("response_cache_timeout", 30000L);
    }

    private static long getLong(String key, long defaultValue) {
        try {
            return Long.parseLong(TScheduleSwitchCenter.getStringConfig(key, String.valueOf(defaultValue)));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
