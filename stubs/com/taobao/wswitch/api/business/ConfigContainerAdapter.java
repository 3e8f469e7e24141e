// Stand-in for the maker's older config center (com.taobao.wswitch): the adapter API, handed on to
// the config container.
package com.taobao.wswitch.api.business;

import com.taobao.wswitch.business.ConfigContainer;

public class ConfigContainerAdapter {
    private static final ConfigContainerAdapter INSTANCE = new ConfigContainerAdapter();

    public static ConfigContainerAdapter getInstance() {
        return INSTANCE;
    }

    public String getConfig(String appKey, String group, String key, String defaultValue) {
        return ConfigContainer.getInstance().getConfig(appKey, group, key, defaultValue);
    }
}
