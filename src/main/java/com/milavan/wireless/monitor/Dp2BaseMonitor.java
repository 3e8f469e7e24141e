/*
 * Provides the dimension and time helpers shared by the monitors in this package. It reads a
 * business version and a bucketed device score through SharedPreUtils, and converts raw time
 * values to Double, with -1 standing for a missing value.
 */
package com.milavan.wireless.monitor;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.utils.SharedPreUtils;

public class Dp2BaseMonitor {
    public static transient volatile IpChange $ipChange;

    public static String obtainAppBusinessVersion() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("1e4ba65d", new Object[0]);
        }
        String currentEditionVersion = SharedPreUtils.getInstance().getCurrentEditionVersion();
        // A null or empty stored edition version is reported as ORIGINAL.
        return TextUtils.isEmpty(currentEditionVersion) ? "ORIGINAL" : currentEditionVersion;
    }

    public static String obtainDeviceScorePolymerization() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("ee51b32c", new Object[0]);
        }
        float intStorage = SharedPreUtils.getInstance().getIntStorage("oldDeviceScore", 60);
        // The stored oldDeviceScore defaults to 60 and falls into ten-point buckets whose lower
        // bound is inclusive. For example, 45 gives 40~50 and 60 gives 60~70. Scores below 10 and
        // from 90 up get their own open-ended labels.
        return intStorage < 10.0f ? "10以下" : intStorage < 20.0f ? "10~20" : intStorage < 30.0f ? "20~30" : intStorage < 40.0f ? "30~40" : intStorage < 50.0f ? "40~50" : intStorage < 60.0f ? "50~60" : intStorage < 70.0f ? "60~70" : intStorage < 80.0f ? "70~80" : intStorage < 90.0f ? "80~90" : "90以上";
    }

    public static Double getTime(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Double) ipChange.ipc$dispatch("5a6059cc", new Object[]{str});
        }
        // Null or empty text gives -1. Non-numeric text throws NumberFormatException to the
        // caller.
        return !TextUtils.isEmpty(str) ? Double.valueOf(Double.parseDouble(str)) : Double.valueOf(-1.0d);
    }

    public static Double getTime(Long l) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Double) ipChange.ipc$dispatch("ce064977", new Object[]{l});
        }
        // A null Long gives -1, so a missing cost is sent as -1 rather than skipped.
        return l != null ? Double.valueOf(l.doubleValue()) : Double.valueOf(-1.0d);
    }
}
