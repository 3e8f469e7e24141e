/*
 * Three static helpers for location features: whether a network is active, whether the GPS
 * provider is enabled, and opening the system location settings. A null context makes the checks
 * return false and the opener do nothing. Each helper catches its own exceptions.
 */
package com.milavan.wireless.utils;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.provider.Settings;

public class LocationServiceUtil {
    /**
     * 判断网络是否打开。
     *
     * @param context : 应用程序的Context
     * @return true:打开 false:关闭
     */
    public static boolean isNetworkOpen(Context context) {
        boolean network_status = false;
        ConnectivityManager connectivity;
        if (context == null) {
            return false;
        } else {
            try {
                connectivity = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                // True only when an active network exists and reports itself available; with no
                // network at all the result is false.
                if (connectivity.getActiveNetworkInfo() != null
                        && connectivity.getActiveNetworkInfo().isAvailable()) {
                    network_status = true;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                return false;
            }
        }
        return network_status;
    }

    /**
     * 判断GPS是否打开
     *
     * @return true:打开 false:关闭
     */
    public static boolean isGpsOpen(Context context) {
        boolean gps_status = false;
        LocationManager locationManager;
        if (context == null) {
            return false;
        } else {
            try {
                locationManager = (LocationManager) context
                        .getSystemService(Context.LOCATION_SERVICE);
                // Only the GPS provider is checked, so having network-based location turned on
                // does not count.
                gps_status = locationManager
                        .isProviderEnabled(LocationManager.GPS_PROVIDER);
            } catch (Exception ex) {
                ex.printStackTrace();
                return false;
            }
        }
        return gps_status;
    }

    /**
     * 打开系统设置，设置定位
     */
    public static void openLocationSetting(Context context) {
        try {
            if (context != null) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // A failure to start the settings screen, such as no activity handling this
                // action, is caught and shown to the user as a toast.
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show(context, "自动跳转到系统设置出错了，请手动去系统设置中打开定位!");
        }
    }
}
