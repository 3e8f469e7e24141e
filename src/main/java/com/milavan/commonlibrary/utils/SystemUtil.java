package com.milavan.commonlibrary.utils;

import android.content.Context;

import com.milavan.wireless.utils.AppUtils;

/**
 * DeviceInfoUtils under the name the shared library's callers use, with the few device facts it
 * lacks.
 */
public class SystemUtil extends DeviceInfoUtils {

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int dip2px(Context context, float dip) {
        return (int) (dip * getDensity(context) + 0.5f);
    }

    public static String getIpAddress(Context context) {
        return getIpAddress2(context);
    }

    public static String getAppVerson(Context context) {
        return AppUtils.getAppVerName(context);
    }
}
