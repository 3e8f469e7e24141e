// Stand-in for the IM SDK's system helper (com.alibaba.wxlib): keeps the application context that
// the IM code reads its preferences and notifications through.
package com.alibaba.wxlib.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class SysUtil {
    public static Context sApp;
    public static boolean sEnableLogToFile;

    public static void setApplication(Context context) {
        sApp = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** This process is the app's own (its name is the package name). */
    public static boolean isMainProcess() {
        return sApp == null || sApp.getPackageName().equals(android.app.Application.getProcessName());
    }

    /** This process is the IM push service's (the package name with ":TcmsService"). */
    public static boolean isTCMSServiceProcess(Context context) {
        return context != null && (context.getPackageName() + ":TcmsService").equals(android.app.Application.getProcessName());
    }

    public static boolean isDebug() {
        return sApp != null && (sApp.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
