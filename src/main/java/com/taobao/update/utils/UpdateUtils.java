package com.taobao.update.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Process;
import android.os.StatFs;
import android.taobao.atlas.runtime.ActivityTaskMgr;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.update.framework.UpdateRuntime;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.util.List;

/**
 * Helpers of the update flows: versions, space and network checks, and JSON to update data.
 */
public class UpdateUtils {

    public static String getString(int resId) {
        return UpdateRuntime.getString(resId);
    }

    public static String getVersionName() {
        return getVersionName(UpdateRuntime.getContext());
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * True when version is higher than current, compared number by number ("7.10" > "7.9").
     */
    public static boolean isNewerVersion(String version, String current) {
        if (version == null || version.length() == 0) {
            return false;
        }
        if (current == null || current.length() == 0) {
            return true;
        }
        String[] a = version.split("\\.");
        String[] b = current.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? toInt(a[i]) : 0;
            int y = i < b.length ? toInt(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The priority codes of the update answer: this app reads them by the standard table.
     */
    public static boolean isAlternatePriority() {
        return false;
    }

    /**
     * A background update shows its progress when the settings ask for it.
     */
    public static boolean shouldNotify() {
        return UpdateRuntime.config.showProgress;
    }

    /**
     * An install waits while the user is in the app.
     */
    public static boolean canDeferInstall() {
        return ActivityTaskMgr.getInstance().peekTopActivity() != null;
    }

    /**
     * Gray (staged) download addresses are for debuggable builds.
     */
    public static boolean useGrayUrl() {
        Context context = UpdateRuntime.getContext();
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean hasEnoughSpace(Context context, long size) {
        return getAvailableSpace(context.getCacheDir()) > size;
    }

    public static long getAvailableSpace(File dir) {
        try {
            StatFs stat = new StatFs(dir.getAbsolutePath());
            return stat.getAvailableBytes();
        } catch (Throwable e) {
            return dir.getUsableSpace();
        }
    }

    public static String formatSize(long size) {
        DecimalFormat format = new DecimalFormat("#.##");
        if (size >= 1024L * 1024 * 1024) {
            return format.format(size / (1024.0 * 1024 * 1024)) + "G";
        } else if (size >= 1024L * 1024) {
            return format.format(size / (1024.0 * 1024)) + "M";
        } else if (size >= 1024L) {
            return format.format(size / 1024.0) + "K";
        }
        return size + "B";
    }

    public static String getCurrentProcessName(Context context) {
        int pid = Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return context.getPackageName();
    }

    /**
     * Before the process is killed to load an update: the child processes go first.
     */
    public static void beforeKillProcess(Context context) {
        TaoUtils.killChildProcesses(context);
    }

    public static String getApkMd5(Context context) {
        try {
            InputStream in = new FileInputStream(context.getApplicationInfo().sourceDir);
            try {
                MessageDigest md = MessageDigest.getInstance("MD5");
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    md.update(buf, 0, n);
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : md.digest()) {
                    sb.append(String.format("%02x", b));
                }
                return sb.toString();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return "";
        }
    }

    public static <T> T toJavaObject(JSONObject object, Class<T> clazz) {
        return object == null ? null : JSON.toJavaObject(object, clazz);
    }

    public static <T> T jsonToObject(JSONObject object, Class<T> clazz) {
        return toJavaObject(object, clazz);
    }
}
