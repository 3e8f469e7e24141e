// Stand-in for the maker's risk-data SDK (rdssecuritysdk) device checks: whether the device is
// rooted (an su binary on the usual paths) and whether it is an emulator (the build's names say so).
package com.alipay.rdssecuritysdk.impl;

import android.content.Context;
import android.os.Build;

import java.io.File;

public class EnvInfoCollector {
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sbin/su", "/vendor/bin/su"};

    public static boolean isRooted() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isEmulator(Context context) {
        String fingerprint = String.valueOf(Build.FINGERPRINT);
        String model = String.valueOf(Build.MODEL);
        return fingerprint.startsWith("generic") || fingerprint.contains("emulator")
                || model.contains("Emulator") || model.contains("Android SDK built for");
    }
}
