/*
 * Finds out which Android process the code runs in by reading the ActivityManager's list of
 * running processes and matching entries by pid. isMainProcess combines the pieces: it takes the
 * main process name from the package's ApplicationInfo and checks it against the current pid
 * through isProcessNamed. Each static method first reads $ipChange. When that field is set, the
 * call goes to its ipc$dispatch with a string key and the arguments boxed in an Object array, and
 * that result is returned instead of running the body.
 */
package com.milavan.wireless.soloader.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

public final class AppUtil {
    /**
     * Each method copies this into a local once, so the null check and the dispatch use the same
     * value even if the volatile field is replaced meanwhile.
     */
    public static transient volatile IpChange $ipChange;

    public AppUtil() {
    }

    public static List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses2(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (List) ipChange.ipc$dispatch("ea03a8e5", new Object[]{context});
        }
        // The list is returned as is, so a caller gets null when the system reports no processes;
        // the other methods here check for that case.
        ActivityManager am = (ActivityManager) context.getSystemService("activity");
        return am.getRunningAppProcesses();
    }

    public static boolean isProcessNamed(Context context, int pid, String processName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("7304e9b5", new Object[]{context, new Integer(pid), processName})).booleanValue();
        } else if (processName == null) {
            return false;
        } else {
            List<ActivityManager.RunningAppProcessInfo> processInfos = ((ActivityManager) context.getSystemService("activity")).getRunningAppProcesses();
            if (processInfos == null) {
                return false;
            }
            for (ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
                if (processInfo.pid == pid) {
                    // The first entry with this pid decides the result, so a pid that matches
                    // under a different name returns false without scanning further.
                    return processInfo.processName.equals(processName);
                }
            }
            return false;
        }
    }

    public static String getMainProcessName(Context context) throws PackageManager.NameNotFoundException {
        IpChange ipChange = $ipChange;
        // ApplicationInfo.processName is the package name unless the manifest gives the
        // application another process name; flags 0 asks for no extra data.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? context.getPackageManager().getApplicationInfo(context.getPackageName(), 0).processName : (String) ipChange.ipc$dispatch("78984e4a", new Object[]{context});
    }

    public static boolean isMainProcess(Context context) throws PackageManager.NameNotFoundException {
        IpChange ipChange = $ipChange;
        // True only when the calling pid is listed and its name equals the main process name; a
        // missing entry or a null list gives false.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? isProcessNamed(context, Process.myPid(), getMainProcessName(context)) : ((Boolean) ipChange.ipc$dispatch("42bb9b9", new Object[]{context})).booleanValue();
    }

    public static String getProcessName(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("7512d303", new Object[]{context});
        } else if (context == null) {
            return null;
        } else {
            List<ActivityManager.RunningAppProcessInfo> processes = ((ActivityManager) context.getSystemService("activity")).getRunningAppProcesses();
            if (processes == null) {
                return null;
            }
            // Unlike isProcessNamed, this returns the name rather than comparing it. It returns
            // null for a null context, a null list, or no entry with this pid.
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
            return null;
        }
    }
}
