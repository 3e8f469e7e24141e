/*
 * Serializable app check result: app version, platform, model, system version, udid, and an int
 * network environment code.
 */
package com.milavan.wireless.components.hybrid.model;

import java.io.Serializable;

/**
 * app运行检测结果
 */

public class NativeDetectorResultData implements Serializable {
    public String  appVersion;
    public String  appPlatform;
    public String  appModel;
    public String  systemVersion;
    public String  udid;
    public int netEnvironment;
}
