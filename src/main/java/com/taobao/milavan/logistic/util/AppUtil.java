/*
 * Checks through PackageManager whether another app is installed, optionally at or above a minimum
 * versionCode. isAppAvailable scans the installed package list for the name and falls back to
 * getPackageInstallBySpecialName, which asks PackageManager for that single package. Caught
 * exceptions go to TryCatchExceptionHandler.process with the class path and method name, and both
 * checks then answer false.
 */
package com.taobao.milavan.logistic.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler;
import com.milavan.wireless.cngginserter.annotations.TryCatchMonitor;

import java.util.List;

@TryCatchMonitor
public class AppUtil {

    public static transient volatile IpChange $ipChange;

    private static final String TAG = "b";
    public static final String DEFAULT_VERSION = "60";
    public static final String MILAVAN_PACKAGE = "com.milavan.wireless";
    public static final String CHANNEL_TAOBAO = "taobao";


    public static boolean isAppAvailable(Context context, String packageName, int version) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("d24a9e23", new Object[]{context, packageName, Integer.valueOf(version)})).booleanValue();
        } else if (TextUtils.isEmpty(packageName)) {
            return false;
        } else {
            // A null context or a PackageManager error throws inside this try and ends in the
            // catch, which gives false.
            try {
                PackageManager pm = context.getPackageManager();
                List<PackageInfo> pkgList = pm.getInstalledPackages(0);
                if (pkgList == null || pkgList.size() <= 0) {
                    return false;
                }
                for (int i = 0; i < pkgList.size(); i++) {
                    // Only the first entry with exactly this name decides. For example, version 60
                    // against an installed versionCode 75 returns true.
                    if (TextUtils.equals(packageName, pkgList.get(i).packageName)) {
                        int versionCode = pkgList.get(i).versionCode;
                        // Below the version, the answer comes from getPackageInstallBySpecialName
                        // for the same name.
                        if (versionCode >= version || getPackageInstallBySpecialName(context, packageName)) {
                            return true;
                        }
                        return false;
                    }
                }
                return false;
            } catch (Exception e) {
                TryCatchExceptionHandler.process(e, "com/taobao/milavan/logistic/util/AppUtil", "", "isAppAvailable", 0);
                Log.e(TAG, e.getMessage());
                return false;
            }
        }
    }

    public static boolean getPackageInstallBySpecialName(Context context, String packageName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("1dea40d", new Object[]{context, packageName})).booleanValue();
        }
        boolean installed = false;
        // A null context or name returns false without a lookup.
        if (context != null && packageName != null) {
            try {
                // getPackageInfo throws NameNotFoundException when the package is absent, so
                // reaching the next line means the package is installed.
                context.getPackageManager().getPackageInfo(packageName, 256);
                installed = true;
            } catch (PackageManager.NameNotFoundException e) {
                TryCatchExceptionHandler.process(e, "com/taobao/milavan/logistic/util/AppUtil", "", "getPackageInstallBySpecialName", 0);
            }
            return installed;
        }
        return false;
    }
}
