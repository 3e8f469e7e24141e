package com.milavan.wireless.utils.config;

import java.util.Hashtable;
import java.util.Map;

public final class CNConfigContainer {
    private static final String TAG = CNConfigContainer.class.getSimpleName();
    private static CNConfigContainer instance = null;

    /**
     * Hashtable is synchronized and rejects null keys and values.
     */
    private Map<String, BaseConfig> mConfigCache = new Hashtable<String, BaseConfig>();

    private CNConfigContainer() {

    }

    /**
     * Synchronized lazy creation so concurrent first calls share one instance.
     */
    public static synchronized CNConfigContainer getInstance() {
        if (instance == null) {
            instance = new CNConfigContainer();
        }

        return instance;
    }

    /**
     * Returns null when nothing is cached under the key.
     */
    public PickTestConfig getStationIDs() {
        BaseConfig baseConfig = mConfigCache.get(PickTestConfig.CONFIG_KEY);
        if (baseConfig != null) {
            return ((PickTestConfig) baseConfig);
        }
        return null;
    }
}
