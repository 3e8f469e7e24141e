/* Stand-in for the mini-app container's app code: what a launch address names (the app, its version
 * and cache key, the page to start on and its query, how it runs), as its parser fills it in. */
package com.taobao.windmill.bundle.container.core;

import com.taobao.windmill.bundle.container.frame.FrameType;

import java.io.Serializable;

public class AppCodeModel implements Serializable {

    /** Whether the app is served online or from its offline package. */
    public enum Status {
        ONLINE, OFFLINE
    }

    public String appCode;
    public String orgUrl;
    public String startPath;
    public String query;
    public RunMode runMode;

    private String appId;
    private String version;
    private String appName;
    private String appLogo;
    private String zCacheKey;
    private Status status;
    private FrameType.Type frameTempType;

    public AppCodeModel() {
    }

    public AppCodeModel(String appCode, String appId, String version) {
        this.appCode = appCode;
        this.appId = appId;
        this.version = version;
    }

    public String getAppId() {
        return appId;
    }

    public String getVersion() {
        return version;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppLogo() {
        return appLogo;
    }

    public void setAppLogo(String appLogo) {
        this.appLogo = appLogo;
    }

    public String getZCacheKey() {
        return zCacheKey;
    }

    public void setZCacheKey(String zCacheKey) {
        this.zCacheKey = zCacheKey;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    /** The frame the app opens in (primary, public or default area). */
    public FrameType.Type getFrameTempType() {
        return frameTempType;
    }

    public void setFrameTempType(FrameType.Type frameTempType) {
        this.frameTempType = frameTempType;
    }
}
