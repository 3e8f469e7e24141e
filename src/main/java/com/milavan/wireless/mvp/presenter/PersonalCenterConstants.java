/*
 * Shared string keys for personal-center settings, kept as public static non-final fields that any
 * code can reassign.
 */
package com.milavan.wireless.mvp.presenter;

import com.android.alibaba.ip.runtime.IpChange;

public class PersonalCenterConstants {
    public static transient volatile IpChange $ipChange;
    public static String wifiAutoDownloadKey = "show_wifi_auto_download";
    public static String settingKey = "setting";
    public static String navItemsKey = "setting_nav_items_681";
}
