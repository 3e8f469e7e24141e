// Stand-in for the IM SDK's device helper (com.alibaba.wxlib): tells whether the phone runs MIUI,
// from the maker named by the build.
package com.alibaba.wxlib.util;

import android.os.Build;

public class MIUICheckUtil {

    public static boolean isMIUI() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
