/*
 * Decides once per process whether this install counts as a full new install. The first time, it
 * stores the answer in storage 3 as the string "true" or "false"; after that it serves the answer
 * from a static Boolean cache. saveFullNewInstallFlag writes only when no value is stored yet, so
 * the first recorded answer sticks.
 */
package com.milavan.wireless;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.application.common.b;

public class FullNewInstallChecker {

    public static transient volatile IpChange $ipChange;
    private static final String FULL_NEW_INSTALL_KEY = "isFullNewInstall_CN_v8_10_217";
    /**
     * Null until the first isFullNewInstall call and only assigned there, so later storage changes
     * go unseen in this process.
     */
    private static Boolean cachedFullNewInstall;

    public FullNewInstallChecker() {
    }

    public static boolean isFullNewInstall() {
        if ($ipChange instanceof IpChange) {
            return ((Boolean) $ipChange.ipc$dispatch("83dd50e5", new Object[0])).booleanValue();
        } else if (cachedFullNewInstall != null) {
            return cachedFullNewInstall;
        } else {
            if (ServiceLocator.instance.getStorage3().getString("isFullNewInstall_CN_v8_10_217", null) == null) {
                saveFullNewInstallFlag();
            }

            // A stored "true" gives true; a stored "false", or any other string, gives false.
            cachedFullNewInstall = TextUtils.equals(ServiceLocator.instance.getStorage3().getString("isFullNewInstall_CN_v8_10_217", null), String.valueOf(true));
            return cachedFullNewInstall;
        }
    }

    public static void saveFullNewInstallFlag() {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("83eb6862", new Object[0]);
        } else {
            // A missing app preference counts as false.
            boolean isFullNewInstall = b.getAppPreferences().getBoolean("isFullNewInstall", false);
            if (ServiceLocator.instance.getStorage3().getString("isFullNewInstall_CN_v8_10_217", null) == null) {
                ServiceLocator.instance.getStorage3().saveString("isFullNewInstall_CN_v8_10_217", String.valueOf(isFullNewInstall));
            }

        }
    }
}
