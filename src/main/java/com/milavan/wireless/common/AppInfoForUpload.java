/*
 * Holds the device, app and user fields that AppInfoProcessor fills in and serializes to JSON for
 * upload. bizType is an Integer, so a call without a type can leave it null.
 */
package com.milavan.wireless.common;

public class AppInfoForUpload {
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_FIRST_LAUNCH = 1;
    public static final int TYPE_ERROR = 2;

    /**
     * utdid
     */
    public String utdid;

    public String ttid;

    public String appVersion;

    public String deviceModel;

    /**
     * 是否打开了通知
     */
    public boolean notificationEnabled;

    /**
     * 上传此信息的类型
     * null表示没有此值
     */
    public Integer bizType;

    /**
     * 终端用户身份id
     */
    public String user_id;

}
