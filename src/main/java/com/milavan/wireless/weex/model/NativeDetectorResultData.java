/*
 * Device and app details: udid, app version, model, platform, system version and an integer
 * network environment.
 */
package com.milavan.wireless.weex.model;

public class NativeDetectorResultData {
    public String udid;
    public String appVersion;
    public String appModel;
    public String appPlatform;
    public String systemVersion;
    public int netEnvironment;
}
