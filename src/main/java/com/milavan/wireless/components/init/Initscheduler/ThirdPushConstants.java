/*
 * String constants naming the ID, key and secret settings for three vendor push services; nothing
 * in this class reads them.
 */
package com.milavan.wireless.components.init.Initscheduler;

public class ThirdPushConstants {
    public static final String XIAOMI_APP_ID_NAME = "XIAOMI_PUSH_ID";
    public static final String XIAOMI_APP_KEY_NAME = "XIAOMI_PUSH_KEY";

    public static final String MEIZU_APP_ID_NAME = "MEIZU_PUSH_APPID";
    public static final String MEIZU_APP_KEY_NAME = "MEIZU_PUSH_APPKEY";

    public static final String OPPO_APP_KEY_NAME = "OPPO_PUSH_APPKEY";
    public static final String OPPO_APP_SECRET_NAME = "OPPO_PUSH_APPSECRET";

}
