package com.velrinix.wrieless.advertisenment.api.service.util;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * The name of the mobile network the device is on; "" when unknown.
 */
public class OperatorUtils {

    public static String getNetworkOperatorName(Context context) {
        if (context == null) {
            return "";
        }
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = manager == null ? null : manager.getNetworkOperatorName();
        return name == null ? "" : name;
    }
}
