// Stand-in for the maker's older config center (com.taobao.wswitch): no config server here, so
// every lookup answers the caller's default.
package com.taobao.wswitch.business;

public class ConfigContainer {
    private static final ConfigContainer INSTANCE = new ConfigContainer();

    public static ConfigContainer getInstance() {
        return INSTANCE;
    }

    public String getConfig(String appKey, String group, String key, String defaultValue) {
        return defaultValue;
    }
}
