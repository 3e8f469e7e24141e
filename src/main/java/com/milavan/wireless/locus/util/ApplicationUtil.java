/*
 * Keeps one process-wide Application reference and derives build facts from it: initApplication
 * stores it, and the three getters read the debuggable flag, version code and version name through
 * it. Each getter returns a fixed fallback when no reference is set, so calls made before
 * initialization get false, 0 or "unknown_version" instead of an exception.
 */
package com.milavan.wireless.locus.util;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.milavan.wireless.soloader.utils.LogUtil;

public class ApplicationUtil {

    private static final String TAG = ApplicationUtil.class.getSimpleName();
    /**
     * volatile so a reference written under the class lock is visible to the unsynchronized
     * readers on other threads.
     */
    private static volatile Application app;

    public static synchronized void initApplication(Application app) {
        // A null argument is logged and ignored, leaving any earlier reference in place.
        if (app == null) {
            LogUtil.e(TAG, "init failed, application can not be null");
        } else {
            ApplicationUtil.app = app;
        }
    }

    public static Application getApplication() {
        return app;
    }

    public static boolean isDebug() {
        if (app == null) {
            return false;
        }

        return (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static int getAppVersionCode() {
        int version_code = 0;

        if (app != null) {
            try {
                PackageInfo packageInfo = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);

                version_code = packageInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e) {

            }
        }

        return version_code;
    }

    public static String getAppVersionName() {
        String version_name = "unknown_version";

        if (app != null) {
            try {
                PackageInfo packageInfo = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
                version_name = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {

            }
        }

        return version_name;
    }

}
