/*
 * A process-wide singleton holds config objects in a synchronized Hashtable, keyed by each
 * config's CONFIG_KEY. Only the pick-station entry is read and written here. loadStationIDs
 * replaces that entry, and getStationIDs returns it, or null before any load.
 */
package com.milavan.wireless.utils.config;

import com.milavan.wireless.mtop.business.response.data.PickStationIdDTO;

import java.util.Hashtable;
import java.util.Map;

public final class CNConfigContainer {
    private static final String TAG = CNConfigContainer.class.getSimpleName();
    private static CNConfigContainer instance = null;

    private Map<String, BaseConfig> mConfigCache = new Hashtable<String, BaseConfig>();

    private CNConfigContainer() {

    }

    /**
     * Synchronized so that threads racing on first use cannot create two instances.
     */
    public static synchronized CNConfigContainer getInstance() {
        if (instance == null) {
            instance = new CNConfigContainer();
        }

        return instance;
    }

    public PickTestConfig getStationIDs() {
        BaseConfig baseConfig = mConfigCache.get(PickTestConfig.CONFIG_KEY);
        if (baseConfig != null) {
            // The cast holds because this class stores only PickTestConfig objects under this key.
            return ((PickTestConfig) baseConfig);
        }
        return null;
    }

    /**
     * Keeps the station ids and urls of a pick station query under PickTestConfig's key; a list
     * the answer leaves out stays empty.
     */
    public void loadStationIDs(PickStationIdDTO data) {
        // A fresh object on every call, so a new load replaces the old lists and never merges with
        // them.
        PickTestConfig config = new PickTestConfig();
        if (data != null && data.id != null) {
            config.id.addAll(data.id);
        }
        if (data != null && data.url != null) {
            config.url.addAll(data.url);
        }
        mConfigCache.put(PickTestConfig.CONFIG_KEY, config);
    }
}
