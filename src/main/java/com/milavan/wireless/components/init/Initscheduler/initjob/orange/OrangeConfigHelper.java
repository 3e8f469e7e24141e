package com.milavan.wireless.components.init.Initscheduler.initjob.orange;

/**
 * OrangeConfigCacheHelper under the name part of the app calls: the same config lookup, answered
 * from the cached configs first, then from Orange.
 */
public class OrangeConfigHelper {
    private static final OrangeConfigHelper INSTANCE = new OrangeConfigHelper();

    public static OrangeConfigHelper getInstance() {
        return INSTANCE;
    }

    public String getConfig(String namespace, String key, String defaultValue) {
        return OrangeConfigCacheHelper.getInstance().getConfig(namespace, key, defaultValue);
    }
}
