// Stand-in for the maker's log SDK (com.taobao.tao.log.environment): the app, device and network
// facts a diagnosis report carries, read from the device and from what the app gave the gateway
// SDK. Values a device does not give out (IMEI, IMSI) are null.
package com.taobao.tao.log.environment;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.ut.device.UTDevice;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;

import mtopsdk.mtop.global.SDKConfig;

public class EnvironmentInfo {

    public static String getUTDID(Context context) {
        return UTDevice.getUtdid(context);
    }

    public static String getDevicesID(Context context) {
        return UTDevice.getUtdid(context);
    }

    public static String getAppkey(Context context) {
        return SDKConfig.getInstance().getGlobalAppKey();
    }

    public static String getAppVersion() {
        return SDKConfig.getInstance().getGlobalAppVersion();
    }

    public static String getChannel() {
        return SDKConfig.getInstance().getGlobalTtid();
    }

    /** The app's version code. */
    public static String getAppBuild(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return String.valueOf(info.versionCode);
        } catch (Exception e) {
            return null;
        }
    }

    /** This process's memory in use, in kB. */
    public static String getThisProcessMemeryInfo(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        android.os.Debug.MemoryInfo[] infos = am.getProcessMemoryInfo(new int[]{Process.myPid()});
        return infos == null || infos.length == 0 ? null : String.valueOf(infos[0].getTotalPss());
    }

    public static String getProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return context.getPackageName();
    }

    /** The signed-in user's nick; the log SDK is told none here. */
    public static String getUserNice() {
        return null;
    }

    /** The device's total memory, in bytes. */
    public static String getTotalMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return String.valueOf(info.totalMem);
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getCpu() {
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : null;
    }

    public static String getIMEI(Context context) {
        return null;
    }

    public static String getIMSI(Context context) {
        return null;
    }

    /** Whether an su binary is on the device. */
    public static Boolean isRoot() {
        for (String dir : new String[]{"/system/bin/", "/system/xbin/", "/sbin/"}) {
            if (new File(dir + "su").exists()) {
                return true;
            }
        }
        return false;
    }

    public static String getOSName() {
        return "Android";
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getPlatform() {
        return "android";
    }

    /** Screen width x height in pixels. */
    public static String getResolution(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "x" + dm.heightPixels;
    }

    public static String getROM() {
        return Build.DISPLAY;
    }

    /** Free and total space of the external storage, in bytes. */
    public static String getSDcardAvailableSize(Context context) {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return String.valueOf(stat.getAvailableBytes());
    }

    public static String getSDcardTotalSize(Context context) {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return String.valueOf(stat.getTotalBytes());
    }

    /** The first non-loopback address of the device. */
    public static String getIPAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    /** The active network's type name (WIFI, MOBILE, ...), null when offline. */
    public static String getNetWorkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null ? null : info.getTypeName();
    }

    public static String getCarrier(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? null : tm.getNetworkOperatorName();
    }
}
