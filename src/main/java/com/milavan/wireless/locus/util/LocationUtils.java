/*
 * Checks whether a location provider is switched on and opens the system location settings screen;
 * with a null context the check returns false and the launch is skipped.
 */
package com.milavan.wireless.locus.util;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

public class LocationUtils {

    /**
     * 判断定位（GPS或网络）是否开启
     */
    public static boolean isLocateEnabled(Context context) {
        boolean locate = false;
        // 判断GPS或网络定位模块是否开启
        if (context != null) {
            LocationManager alm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            boolean gps = alm.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean network = alm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            // True when either the GPS or the network provider is on, so one disabled provider
            // alone does not count as off.
            locate = (gps || network);
        }
        return locate;
    }

    /**
     * 打开GPS设置界面
     */
    public static void gotoLocationSetting(Context context) {
        if (context != null) {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            // NEW_TASK lets the launch work from a non-Activity context such as the application.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            context.startActivity(intent);
        }
    }
}
