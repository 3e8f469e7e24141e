/*
 * Lazily created singleton that reads and writes two preference values through SPUtils: an IP
 * address string and a boolean flag for appx hot change.
 */
package com.alibaba.triver.appinfo.storage;

import com.alibaba.triver.kit.api.utils.SPUtils;

/**
 * Stores the local debugging IP address and whether appx hot change is enabled.
 */
public class AppxHotChangeStorage {
    private static AppxHotChangeStorage instance;

    private AppxHotChangeStorage() {
    }

    public static synchronized AppxHotChangeStorage getInstance() {
        if (instance == null) {
            instance = new AppxHotChangeStorage();
        }
        return instance;
    }

    public String getIpAddress() {
        // Falls back to an empty string when no address has been saved.
        return SPUtils.getString("IPAddress", "");
    }

    public boolean isUseAppxHotChange() {
        return SPUtils.getBoolean("useAppxHotChange", false);
    }

    /**
     * Writes both keys while holding the instance lock, so two concurrent saves cannot interleave
     * their writes.
     */
    public synchronized void saveSettings(String ipAddress, boolean useAppxHotChange) {
        SPUtils.putString("IPAddress", ipAddress);
        SPUtils.putBoolean("useAppxHotChange", useAppxHotChange);
    }
}
