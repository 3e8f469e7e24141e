/*
 * Reports whether a network connection and the GPS provider are available, and opens the system
 * location settings. A null context or any thrown exception makes each check return false and the
 * opener do nothing beyond a toast.
 */
package com.milavan.cainiaostation.utils;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.provider.Settings;

import com.milavan.wireless.utils.ToastUtil;

/**
 * 检测网络及GPS功能开启状态工具类
 */
public class LocationServiceUtil {
    
    public static boolean isNetworkOpen(Context context) {
        if (null == context) {
            return false;
        }
        try {
            ConnectivityManager manager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // Null when there is no active network, which returns false.
            if (null != manager.getActiveNetworkInfo()) {
                return manager.getActiveNetworkInfo().isAvailable();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    
    public static boolean isGpsOpen(Context context) {
        if (null == context) {
            return false;
        }
        try {
            LocationManager manager = (LocationManager) context
                    .getSystemService(Context.LOCATION_SERVICE);
            // Only the GPS provider counts; network-based location alone returns false.
            return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    
    public static void openLocationSetting(Context context) {
        if (null == context) {
            return;
        }
        try {
            // No FLAG_ACTIVITY_NEW_TASK is set, so a non-Activity context can throw here, and the
            // catch then shows the manual-steps toast.
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // Tells the user to open location in system settings by hand.
            ToastUtil.show(context, "自动跳转到系统设置出错了，请手动去系统设置中打开定位!");
        }
    }
}
