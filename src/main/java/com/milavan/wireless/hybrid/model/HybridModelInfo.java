package com.milavan.wireless.hybrid.model;

/**
 * What a page learns of the app and the device it runs on (the getModelInfo call).
 */
public class HybridModelInfo {
    public String appVersion;
    public String systemVersion;
    public String appPlatform;
    public String appModel;
    public String utdid;
    public int devEnvironment;
    public String netStatus;
}
