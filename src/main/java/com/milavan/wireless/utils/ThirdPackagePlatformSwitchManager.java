package com.milavan.wireless.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.taobao.orange.OrangeConfig;

import java.util.HashMap;

import unnamed.StatisticsTracker;

/**
 * The remote switches for the third-party parcel platforms (Kuaishou): the quick binding and the
 * guide mask are offered only while both are on. Also reports whether Kuaishou is installed.
 */
public class ThirdPackagePlatformSwitchManager {

    private static final String GROUP = "third_package_platform";
    private static final String KUAISHOU_PACKAGE = "com.smile.gifmaker";

    public static boolean isQuickSwitch() {
        return "true".equalsIgnoreCase(OrangeConfig.getInstance().getConfig(GROUP, "kuaishou_quick_switch", "false"));
    }

    public static boolean isMaskSwitch() {
        return "true".equalsIgnoreCase(OrangeConfig.getInstance().getConfig(GROUP, "kuaishou_mask_switch", "false"));
    }

    public static void trackKuaishouAppInstallStatus(Context context) {
        if (context == null) {
            return;
        }
        boolean installed;
        try {
            context.getPackageManager().getPackageInfo(KUAISHOU_PACKAGE, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("installed", String.valueOf(installed));
        StatisticsTracker.sendEvent19999("Page_CNHome", "kuaishou_app_install_status", params);
    }
}
