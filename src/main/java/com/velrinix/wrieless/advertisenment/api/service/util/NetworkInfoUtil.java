/*
 * Reports the device's mobile carrier and whether mobile data is on. getCarrierName checks for a
 * SIM through hasSimCard, reads the SIM operator code and maps it to one of three carrier labels,
 * falling back to "Other". isMobileDataEnabled queries ConnectivityManager and reports false on
 * any failure.
 */
package com.velrinix.wrieless.advertisenment.api.service.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.lang.reflect.Method;

public class NetworkInfoUtil {
    // Hot-patch hook: when set, calls are dispatched to it instead of running the local body.
    public static transient volatile IpChange $ipChange;

    public static String getCarrierName(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("2346fccb", new Object[]{context});
        }
        // Every path that cannot read or match an operator code returns "Other". That includes a
        // null context, no SIM, a missing telephony service, or a code not in the lists below.
        String operator = "Other";
        if (context == null) {
            return "Other";
        }
        if (!hasSimCard(context)) {
            return "Other";
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
        if (telephonyManager == null) {
            return "Other";
        }
        // MCC+MNC codes of the mainland Chinese carriers
        String IMSI = telephonyManager.getSimOperator();
        if ("46001".equals(IMSI) || "46006".equals(IMSI) || "46009".equals(IMSI)) {
            operator = "ChinaUnicom";
        } else if ("46000".equals(IMSI) || "46002".equals(IMSI) || "46004".equals(IMSI) || "46007".equals(IMSI)) {
            operator = "ChinaMobile";
        } else if ("46003".equals(IMSI) || "46005".equals(IMSI) || "46011".equals(IMSI)) {
            operator = "ChinaTelecom";
        }
        return operator;
    }

    /**
     * Treats a non-empty SIM operator code as a SIM being present; a null or empty code gives
     * false.
     */
    private static boolean hasSimCard(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("9315fc18", new Object[]{context})).booleanValue();
        }
        return !TextUtils.isEmpty(((TelephonyManager) context.getSystemService("phone")).getSimOperator());
    }

    public static boolean isMobileDataEnabled(Context context) {
        try {
            // getMobileDataEnabled is a hidden API, so it is reached through reflection
            Method method = ConnectivityManager.class.getDeclaredMethod("getMobileDataEnabled", new Class[0]);
            method.setAccessible(true);
            return ((Boolean) method.invoke((ConnectivityManager) context.getSystemService("connectivity"), new Object[0])).booleanValue();
        } catch (Throwable e) {
            return false;
        }
    }
}
