/*
 * Answers device questions for an Android app: network connection type, dip-to-pixel conversion,
 * display metrics, status bar height, and performance and device data held by OnLineMonitor. The
 * network methods build on obtainNetworkState. The performance level and score methods both read
 * getDevicePerformanceInfo, and brand and API level read getDeviceDeviceInfo. Each returns a
 * fallback (unknown level, 0 or an empty string) when OnLineMonitor.a() yields null.
 */
package com.milavan.wireless.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import com.milavan.wireless.data.po.DevicePerformance;
import com.taobao.onlinemonitor.OnLineMonitor;
import com.taobao.onlinemonitor.OnLineMonitor.DeviceInfo;
import com.taobao.onlinemonitor.OnLineMonitor.PerformanceInfo;

import java.lang.reflect.Field;

public class DroidUtils {

    public enum NetworkState {
        NOTHING, MOBILE, WIFI, UNKNOW
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkState state = obtainNetworkState(context);
        // UNKNOW also counts as unavailable, so an active connection that is neither mobile nor
        // WiFi reports false.
        return !(state == NetworkState.NOTHING || state == NetworkState.UNKNOW);
    }

    public static NetworkState obtainNetworkState(Context context) {

        NetworkState state = NetworkState.UNKNOW;

        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active; that case and an
        // unavailable network both map to NOTHING.
        if (networkInfo == null || !networkInfo.isAvailable()){
            state = NetworkState.NOTHING;
        }else {
            if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE){
                state = NetworkState.MOBILE;
            }else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI){
                state = NetworkState.WIFI;
            }else {
                state = NetworkState.UNKNOW;
            }
        }
        return state;
    }


    public static int convertDipToPixel(Context context , float dip) {
        // Adding 0.5f before the int cast rounds positive results to the nearest pixel: 3 dip at
        // density 1.5 gives 4.5, plus 0.5 is 5.0, so the result is 5.
        return (int)(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        WindowManager wm = (WindowManager) (context
                .getSystemService(Context.WINDOW_SERVICE));
        Display display = wm.getDefaultDisplay();
        // Fills a fresh DisplayMetrics from the default display of the window service, not from
        // the context's resources.
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        return metrics;
    }


    public static OnLineMonitor.PerformanceInfo getDevicePerformanceInfo() {
        return OnLineMonitor.a() == null ? null : OnLineMonitor.a().performanceInfo;
    }

    public static DevicePerformance getDevicePerformanceLevel() {
        PerformanceInfo data = getDevicePerformanceInfo();
        // A score of 0 is treated as no score. The tiers are tested from highest downward, so the
        // first levelScore the score reaches wins; this assumes the levelScore values fall in that
        // order.
        if (data == null || data.deviceScore == 0) {
            return DevicePerformance.DEVICE_UNKOWN;
        } else if (data.deviceScore >= DevicePerformance.DEVICE_FLAGSHIP.levelScore) {
            return DevicePerformance.DEVICE_FLAGSHIP;
        } else if (data.deviceScore >= DevicePerformance.DEVICE_HIGH_END.levelScore) {
            return DevicePerformance.DEVICE_HIGH_END;
        } else if (data.deviceScore >= DevicePerformance.DEVICE_HIGH_MIDDLE_END.levelScore) {
            return DevicePerformance.DEVICE_HIGH_MIDDLE_END;
        } else if (data.deviceScore >= DevicePerformance.DEVICE_MIDDLE_END.levelScore) {
            return DevicePerformance.DEVICE_MIDDLE_END;
        } else if (data.deviceScore >= DevicePerformance.DEVICE_MIDDLE_LOW_END.levelScore) {
            return DevicePerformance.DEVICE_MIDDLE_LOW_END;
        } else if (data.deviceScore >= DevicePerformance.DEVICE_LOW_END.levelScore) {
            return DevicePerformance.DEVICE_LOW_END;
        } else {
            // Any score below DEVICE_LOW_END's levelScore lands here, including negative values.
            return DevicePerformance.DEVICE_SUPER_LOW_END;
        }
    }

    public static int getStatusBarHeight(Context context) {
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int x = 0, statusBarHeight = 0;
        try {
            // Reads the internal framework R$dimen class by reflection to get the resource id of
            // status_bar_height, then converts that id to pixels. Any failure, such as a missing
            // class or field, prints the trace and returns 0.
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return statusBarHeight;
    }

    public static int getDevicePerformanceScore() {
        PerformanceInfo data = getDevicePerformanceInfo();
        // Returns 0 both when no info exists and when the score is 0, just as
        // getDevicePerformanceLevel treats both as unknown.
        if (data == null) {
            return 0;
        } else {
            return data.deviceScore;
        }
    }

    public static DeviceInfo getDeviceDeviceInfo() {
        return OnLineMonitor.a() == null ? null : OnLineMonitor.a().deviceInfo;
    }

    public static String getDeviceMobileBrand() {
        DeviceInfo deviceInfo = getDeviceDeviceInfo();
        if (deviceInfo == null) {
            // An empty string marks missing device info. A present record returns its mobileBrand
            // as stored.
            return "";
        } else {
            return deviceInfo.mobileBrand;
        }
    }

    public static int getDeviceApiLevel() {
        DeviceInfo deviceInfo = getDeviceDeviceInfo();
        if (deviceInfo == null) {
            // 0 stands for an unknown API level when no device info is present.
            return 0;
        } else {
            return deviceInfo.apiLevel;
        }
    }



}
