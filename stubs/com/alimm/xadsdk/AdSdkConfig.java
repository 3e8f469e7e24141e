// Stand-in for the ad SDK's (com.alimm.xadsdk) settings: kept as the host gives them.
package com.alimm.xadsdk;

import com.alimm.xadsdk.base.net.INetAdapter;
import com.alimm.xadsdk.base.ut.IUserTracker;

public class AdSdkConfig {
    private boolean debugMode;
    private String appSite;
    private boolean useHttps;
    private INetAdapter requestNetAdapter;
    private INetAdapter exposeNetAdapter;
    private IUserTracker userTracker;
    private int deviceType;
    private String license;

    public AdSdkConfig setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
        return this;
    }

    public AdSdkConfig setAppSite(String appSite) {
        this.appSite = appSite;
        return this;
    }

    public AdSdkConfig setUseHttps(boolean useHttps) {
        this.useHttps = useHttps;
        return this;
    }

    public AdSdkConfig setRequestNetAdapter(INetAdapter adapter) {
        this.requestNetAdapter = adapter;
        return this;
    }

    public AdSdkConfig setExposeNetAdapter(INetAdapter adapter) {
        this.exposeNetAdapter = adapter;
        return this;
    }

    public AdSdkConfig setUserTrackerImpl(IUserTracker tracker) {
        this.userTracker = tracker;
        return this;
    }

    public AdSdkConfig setDeviceType(int deviceType) {
        this.deviceType = deviceType;
        return this;
    }

    public String getAppSite() {
        return appSite;
    }

    public boolean isUseHttps() {
        return useHttps;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public String getLicense() {
        return license;
    }

    public IUserTracker getUserTrackerImpl() {
        return userTracker;
    }
}
