/* Stand-in for the Triver app-info storage (an engine): the start-up accelerator settings: the important apps, each with its strategy, time stamp and expiry. */
package com.alibaba.triver.center;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AcceleratorConfig implements Serializable {

    public List<ConfigItem> important = new ArrayList<>();

    /** The item of that app id, else null. */
    public ConfigItem getImportantConfig(String appId) {
        if (important == null || appId == null) {
            return null;
        }
        for (ConfigItem item : important) {
            if (appId.equals(item.appId)) {
                return item;
            }
        }
        return null;
    }

    public static class ConfigItem implements Serializable {
        public String appId;
        public String strategy;
        public long timeStamp;
        public boolean expired;
    }
}
