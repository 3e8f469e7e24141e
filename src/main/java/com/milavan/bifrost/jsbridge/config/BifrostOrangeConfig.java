package com.milavan.bifrost.jsbridge.config;

import com.taobao.orange.OrangeConfig;

/**
 * The bridge's remote switches (orange config group, key, default).
 */
public class BifrostOrangeConfig {

    public static String getConfig(String group, String key, String defaultValue) {
        return OrangeConfig.getInstance().getConfig(group, key, defaultValue);
    }
}
