// Stand-in for the maker's crash reporter (com.alibaba.motu.crashreporter.utils): the device's
// model.
package com.alibaba.motu.crashreporter.utils;

import android.os.Build;

public class AndroidUtils {

    public static String getModel() {
        return Build.MODEL;
    }
}
