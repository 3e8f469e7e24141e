// Stand-in for the object storage SDK (com.alibaba.sdk.android.oss): its log switch.
package com.alibaba.sdk.android.oss.common;

public class OSSLog {
    private static volatile boolean enabled = false;

    public static void enableLog() {
        enabled = true;
    }

    public static boolean isEnableLog() {
        return enabled;
    }
}
