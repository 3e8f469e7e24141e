package com.milavan.wireless.adapter;

/**
 * The remote configuration the monitor reads: any value by group and key, and its own switches.
 */
public interface OrangeConfigListener {
    String getConfig(String group, String key, String defaultValue);

    String getOpenAllMonitor();

    String getMonitorList();

    String getMonitorSlsOpen();
}
