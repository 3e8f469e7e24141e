/*
 * Holds crash-reporter settings as public mutable fields: appId and appVersion start with
 * placeholder defaults, and the others start null or zero.
 */
package com.alibaba.motu.crashreporter;

public class ReporterEnvironment {

    /**
     * 应用唯一标示
     */
    public String appId = "YOUR_APP_ID";

    /**
     * 应用版本
     */
    public String appVersion = "1.0-defaultCrash";

    /**
     * 渠道
     */
    public String channel;

    /**
     * 用户id
     */
    public String userId;

    /**
     * 设备Id
     */
    public String deviceId;

    public String appName;

    public long startTime;
}
