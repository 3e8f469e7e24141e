/* Stand-in for the WeApp engine's config helper: whether the running app is a debuggable build. */
package com.taobao.weapp.utils;

import android.app.Application;
import android.content.pm.ApplicationInfo;

public class ConfigUtils {

    public static boolean isApkDebugable() {
        try {
            Application app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return app != null && (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }
}
