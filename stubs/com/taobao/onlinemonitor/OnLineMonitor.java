// Stand-in for the maker's online performance monitor (com.taobao.onlinemonitor). No monitor runs
// here: a() gives the device facts read from android.os.Build, and a device score of 0 (not
// evaluated).
package com.taobao.onlinemonitor;

import android.os.Build;

public class OnLineMonitor {

    private static final OnLineMonitor INSTANCE = new OnLineMonitor();

    public final PerformanceInfo performanceInfo = new PerformanceInfo();
    public final DeviceInfo deviceInfo = new DeviceInfo();

    public static OnLineMonitor a() {
        return INSTANCE;
    }

    public static class PerformanceInfo {
        public int deviceScore;
    }

    public static class DeviceInfo {
        public String mobileBrand = Build.BRAND;
        public int apiLevel = Build.VERSION.SDK_INT;
    }
}
