/*
 * Looks up installed packages by name, either to check that an app is present at or above a
 * minimum version code or to read its version code. Both methods scan the full installed package
 * list on every call. They fall back to false or 0 when the name is missing, the package is absent
 * or the lookup throws.
 */
package com.taobao.cainiao.logistic.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;

public class AppUtil {

    private static final String TAG = "AppUtil";

    public static final String TAOBAO_APP_NAME = "taobao";
    public static final String GUOGUO_APP_PACKAGE_NAME = "com.milavan.wireless";

    /**
     * This is held as a String, so it must be converted to an int before it can be passed as
     * minVersionCode.
     */
    public static final String GUOGUO_APP_SUPPORT_ONE_KEY_OPEN_BOX_DEFAULT_MIN_VERSION = "60";

    public static boolean isAppAvailable(Context context, String packageName, int minVersionCode) {

        if (TextUtils.isEmpty(packageName)) {
            return false;
        } else {
            try {
                List<PackageInfo> installedPackages = context.getPackageManager().getInstalledPackages(0);
                if (installedPackages != null && installedPackages.size() > 0) {
                    for (int i = 0;i < installedPackages.size();i++) {
                        if (packageName.equals(installedPackages.get(i).packageName)) {
                            // The scan stops at the first name match. For example, an installed
                            // version of 61 against a minimum of 60 returns true, while 59 returns
                            // false.
                            return installedPackages.get(i).versionCode >= minVersionCode;
                        }
                    }
                }
            }catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }
        }
        return false;
    }

    public static int getAppVersionCode(Context context, String packageName) {

        int versionCode = 0;

        if (packageName != null) {

            try {
                List<PackageInfo> installedPackages = context.getPackageManager().getInstalledPackages(0);
                if (installedPackages != null && installedPackages.size() > 0) {
                    for (int i = 0;i < installedPackages.size();i++) {
                        if (packageName.equals(installedPackages.get(i).packageName)) {
                            versionCode = installedPackages.get(i).versionCode;
                            return versionCode;
                        }
                    }
                }
            }catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }
        }


        return versionCode;
    }

}
