// Stand-in for the maker's number-auth SDK: the device's model and brand.
package com.mobile.auth.gatewayauth.utils;

import android.os.Build;

public class DeviceUtils {

    public static String getDeviceName() {
        return Build.MODEL;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }
}
