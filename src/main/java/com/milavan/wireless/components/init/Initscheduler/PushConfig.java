/*
 * Defines six string constants that name push app IDs, keys and a secret, two per vendor, and
 * contains no methods.
 */
package com.milavan.wireless.components.init.Initscheduler;

import com.android.alibaba.ip.runtime.IpChange;

public class PushConfig {
    public static final String MEIZU_APPID = "MEIZU_PUSH_APPID";
    public static final String MEIZU_APPKEY = "MEIZU_PUSH_APPKEY";
    public static final String OPPO_APPKEY = "OPPO_PUSH_APPKEY";
    public static final String OPPO_APPSECRET = "OPPO_PUSH_APPSECRET";
    public static final String XIAOMI_APPID = "XIAOMI_PUSH_ID";
    public static final String XIAOMI_APPKEY = "XIAOMI_PUSH_KEY";
    public static transient volatile IpChange $ipChange;
}
