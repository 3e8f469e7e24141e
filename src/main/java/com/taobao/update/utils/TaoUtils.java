package com.taobao.update.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Process;

import com.taobao.update.framework.UpdateRuntime;

import java.io.File;
import java.util.List;

/**
 * Device helpers of the apk update: network, storage and the app's processes.
 */
public class TaoUtils {

    /** No network. */
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;

    public static String getString(int resId) {
        return UpdateRuntime.getString(resId);
    }

    public static int getNetworkType() {
        Context context = UpdateRuntime.getContext();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
    }

    /**
     * Where a downloaded apk is kept: the app's external files folder when there is one, else its
     * internal files folder.
     */
    public static String getStorePath(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalFilesDir(null);
        }
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    public static boolean hasEnoughSpace(String path, long neededBytes) {
        File dir = new File(path);
        return UpdateUtils.getAvailableSpace(dir) > neededBytes;
    }

    /**
     * Kills the app's other processes, so that only this one is left to restart.
     */
    public static void killChildProcesses(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return;
        }
        int myPid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid != myPid && info.uid == Process.myUid()) {
                Process.killProcess(info.pid);
            }
        }
    }
}
