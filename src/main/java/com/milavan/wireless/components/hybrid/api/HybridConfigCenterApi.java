package com.milavan.wireless.components.hybrid.api;

import com.taobao.orange.OrangeConfig;

import java.util.Map;

/**
 * Reads the remote config that hybrid pages ask for. The config platform the app has is orange.
 */
public class HybridConfigCenterApi {

    private static final String PLATFORM_ORANGE = "orange";

    public String getConfig(String platform, String namespace, String key, String defaultValue) {
        if (!PLATFORM_ORANGE.equalsIgnoreCase(platform)) {
            return defaultValue;
        }
        return getConfig(namespace, key, defaultValue);
    }

    public String getConfig(String groupName, String key, String defaultValue) {
        return OrangeConfig.getInstance().getConfig(groupName, key, defaultValue);
    }

    public Map<String, String> getGroupConfig(String groupName) {
        return OrangeConfig.getInstance().getConfigs(groupName);
    }
}
