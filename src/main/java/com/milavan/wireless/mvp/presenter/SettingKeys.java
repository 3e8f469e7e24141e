/*
 * Holds three shared string keys used by settings code; they are static but not final, so any
 * assignment changes them for every reader.
 */
package com.milavan.wireless.mvp.presenter;

import com.android.alibaba.ip.runtime.IpChange;

public class SettingKeys {
    public static transient volatile /* synthetic */ IpChange $ipChange;

    public static String NAV_ITEMS_KEY = "setting_nav_items_681";
    public static String SETTING_KEY = "setting";
    public static String WIFI_AUTO_DOWNLOAD_KEY = "show_wifi_auto_download";

}
