package com.milavan.wireless.cdss;

import java.util.HashMap;

/**
 * What the app hands the SDK at init: ids, debug switch, and its config, tracking and monitor
 * services (absent ones give the default / do nothing).
 */
public interface CDSSContextSetter {

    String getGroup();

    String getTtid();

    String getUtdid();

    boolean openDebugMode();

    default String getPackageListName() {
        return null;
    }

    default String getOrangeConfig(String namespace, String key, String defaultValue) {
        return defaultValue;
    }

    default void monitor(String module, String point, String eventId, Boolean isOnOff, HashMap<String, String> dimensionMap) {
    }

    default void ctrlUT(Boolean isUseEventId, String eventId, String args, HashMap<String, String> map) {
    }
}
