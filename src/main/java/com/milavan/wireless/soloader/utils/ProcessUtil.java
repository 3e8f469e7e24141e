/*
 * Answers process questions by matching pids against ActivityManager.getRunningAppProcesses.
 * isMainProcess combines getMainProcessName, which reads the package's
 * ApplicationInfo.processName, with isPidProcessName for the current pid. getProcessName returns
 * the name listed for the current pid. Each call queries the system afresh and gives false or null
 * when the list is unavailable.
 */
package com.milavan.wireless.soloader.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.List;

@Deprecated
public final class ProcessUtil {

    /**
     * 获取系统所有运行中的进程
     */
    public static List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses2(Context context) {
        // Returns the system list as is; it can be null, so callers must check.
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procList2 = activityManager
                .getRunningAppProcesses();
        return procList2;
    }

    /**
     * 同时判断pid和对应的processName名字是否相同
     */
    public static boolean isPidProcessName(Context context, int pid, String processName) {
        // A null name can never match, so false is returned before querying.
        if (processName == null) {
            return false;
        }

        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procList2 = activityManager
                .getRunningAppProcesses();
        if (procList2 == null) {
            return false;
        }

        // Only the first entry carrying the given pid is checked: its name decides the result and
        // the loop ends. A pid absent from the list gives false.
        for (ActivityManager.RunningAppProcessInfo info : procList2) {

            if (info.pid != pid) {
                continue;
            }
            if (info.processName.equals(processName)) {
                return true;
            } else {
                break;
            }
        }

        return false;
    }

    /**
     * 获取当前主进程的进程名称
     */
    public static String getMainProcessName(Context context) throws PackageManager.NameNotFoundException {
        // Flags are 0. NameNotFoundException for an unknown package passes on to isMainProcess's
        // caller.
        ApplicationInfo applicationInfo = context.getPackageManager()
                .getApplicationInfo(context.getPackageName(), 0);
        return applicationInfo.processName;
    }

    /**
     * 是否是主进程
     */
    public static boolean isMainProcess(Context context) throws PackageManager.NameNotFoundException {
        // True only when the current pid's listed name equals the package's default process name,
        // so a process declared with its own name returns false.
        return isPidProcessName(context, android.os.Process.myPid(),
                getMainProcessName(context));
    }

    /**
     * 获取进程名称
     */
    public static String getProcessName(Context context) {
        // A null context, a null list or no entry for the current pid all give null.
        if (context == null) {
            return null;
        }

        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> procList2 = activityManager.getRunningAppProcesses();
        if (procList2 == null) {
            return null;
        }

        int pid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : procList2) {
            if (info.pid == pid) {
                return info.processName;
            }
        }
        return null;
    }

}
