/*
 * Holds a bundle baseline: a version string, null until set, and a list of BundleUpdateInfo
 * entries, with plain getters and setters.
 */
package com.taobao.update.common.business;

import java.util.List;

/**
 * bundle info  base line
 */
public class BundleBaselineInfo {
    private List<BundleUpdateInfo> updates;

    private String version = null;


    public List<BundleUpdateInfo> getUpdates() {
        return updates;
    }

    public void setUpdates(List<BundleUpdateInfo> updates) {
        this.updates = updates;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
