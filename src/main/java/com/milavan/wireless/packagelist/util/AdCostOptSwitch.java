/*
 * Reads the home_adcost_opt_enable flag from the home group of OrangeConfigManager and returns it
 * as a boolean; when a $ipChange handler is set, that handler answers instead.
 */
package com.milavan.wireless.packagelist.util;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager;

public class AdCostOptSwitch {
    public static transient volatile IpChange $ipChange;
    public static boolean isEnable() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Boolean) ipChange.ipc$dispatch("f2312d58", new Object[0]);
        }
        // The match is exact and case-sensitive, so a missing key falls back to "true" and enables
        // the flag, while values such as "TRUE" or "1" disable it.
        return TextUtils.equals("true", OrangeConfigManager.getInstance().getConfig("home", "home_adcost_opt_enable", "true"));
    }
}
