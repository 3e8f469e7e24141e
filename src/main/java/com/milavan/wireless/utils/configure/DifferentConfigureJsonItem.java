package com.milavan.wireless.utils.configure;

/**
 * One variant of a remote configuration: its content (JSON text), and the app versions (min/max,
 * 0 for no bound) and time span ("yyyy-MM-dd HH:mm:ss", empty for no bound) it applies to.
 */
public class DifferentConfigureJsonItem {
    public int minAppVersion;
    public int maxAppVersion;
    public String startTime;
    public String endTime;
    public String content;
}
