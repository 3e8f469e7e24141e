package com.milavan.wireless.cnprefetch.utils;

import android.content.Context;
import android.text.TextUtils;

import com.milavan.wireless.cnprefetch.TScheduleInitialize;
import com.taobao.orange.OrangeConfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The schedule's switches and configs: values pushed by the config listener (localConfigs) win,
 * else the schedule's config namespace is asked, else the caller's default. "tschedule_enable"
 * ("true" by default) turns the whole schedule on or off.
 */
public class TScheduleSwitchCenter {

    public static final Map<String, String> localConfigs = new ConcurrentHashMap<>();

    public static String getStringConfig(String key, String defaultValue) {
        String local = localConfigs.get(key);
        if (local != null) {
            return local;
        }
        String namespace = TScheduleInitialize.getOrangeNamespace();
        if (TextUtils.isEmpty(namespace)) {
            return defaultValue;
        }
        return OrangeConfig.getInstance().getConfig(namespace, key, defaultValue);
    }

    public static void updateConfigs(Map<String, String> configs) {
        for (Map.Entry<String, String> entry : configs.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                localConfigs.put(entry.getKey(), entry.getValue());
            }
        }
    }

    public static boolean isTScheduleEnabled(Context context) {
        return "true".equals(getStringConfig("tschedule_enable", "true"));
    }
}
