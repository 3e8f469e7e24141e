/* Stand-in for the mini-app kernel's client facts: debug means this app was built debuggable; the client version is its version name. */
package com.alibaba.ariver.kernel.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class RVKernelUtils {

    public static boolean isDebug() {
        Context context = ProcessUtils.getContext();
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static String getClientVersion() {
        Context context = ProcessUtils.getContext();
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
