package com.milavan.wireless.components.init.Initscheduler.initjob.orange;

import com.taobao.orange.OrangeConfig;

/**
 * The app's one door to Orange config: the value of a key in a namespace, or the default when
 * Orange has none.
 */
public class OrangeConfigManager {
    private static final OrangeConfigManager INSTANCE = new OrangeConfigManager();

    public static OrangeConfigManager getInstance() {
        return INSTANCE;
    }

    public static OrangeConfigManager getOrangeConfig() {
        return INSTANCE;
    }

    public String getConfig(String namespace, String key, String defaultValue) {
        return OrangeConfig.getInstance().getConfig(namespace, key, defaultValue);
    }
}
