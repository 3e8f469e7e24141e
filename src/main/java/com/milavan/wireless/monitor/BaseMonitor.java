/*
 * Static helpers shared by the monitor subclasses for building dimension and measure values. Two
 * converters turn absent input into -1.0, and two readers of SharedPreUtils storage give a
 * device-score bucket label and an edition string. Each method checks the static $ipChange hook
 * first; when it is set, the method returns whatever ipChange.ipc$dispatch gives for that method's
 * key.
 */
package com.milavan.wireless.monitor;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.utils.SharedPreUtils;

public class BaseMonitor {
    public static transient volatile IpChange $ipChange;

    /**
     * Null or empty text gives -1.0. Other text goes to Double.parseDouble, so non-numeric input
     * throws NumberFormatException.
     */
    public static Double parseDouble(String str) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? !TextUtils.isEmpty(str) ? Double.parseDouble(str) : Double.valueOf(-1.0d) : (Double) ipChange.ipc$dispatch("e89021da", new Object[]{str});
    }

    public static String getDeviceScoreRange() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Reads the stored int score, which defaults to 60, and maps it to a ten-wide bucket
            // that includes its lower bound. For example, 45 gives "40~50", 50 gives "50~60" and
            // the default 60 gives "60~70". Scores under 10, and scores from 90 up, get the first
            // and last labels.
            float f = SharedPreUtils.getInstance().getIntStorage("oldDeviceScore", 60);
            return f < 10.0f ? "10以下" : f < 20.0f ? "10~20" : f < 30.0f ? "20~30" : f < 40.0f ? "30~40" : f < 50.0f ? "40~50" : f < 60.0f ? "50~60" : f < 70.0f ? "60~70" : f < 80.0f ? "70~80" : f < 90.0f ? "80~90" : "90以上";
        }
        return (String) ipChange.ipc$dispatch("d3dd4518", new Object[0]);
    }

    public static String getEditionVersion() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            String currentEditionVersion = SharedPreUtils.getInstance().getCurrentEditionVersion();
            if (!TextUtils.isEmpty(currentEditionVersion)) {
                return currentEditionVersion;
            }
            // A null or empty stored version falls back to "ORIGINAL".
            return "ORIGINAL";
        }
        return (String) ipChange.ipc$dispatch("4d578a79", new Object[0]);
    }

    public static Double toDouble(Long l) {
        IpChange ipChange = $ipChange;
        // A null Long maps to -1.0, the same marker parseDouble uses for empty text.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? l != null ? Double.valueOf(l.doubleValue()) : Double.valueOf(-1.0d) : (Double) ipChange.ipc$dispatch("ec360fcb", new Object[]{l});
    }
}
