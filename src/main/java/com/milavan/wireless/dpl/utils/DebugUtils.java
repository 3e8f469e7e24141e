package com.milavan.wireless.dpl.utils;

import com.milavan.wireless.utils.AppUtils;

/**
 * The design library's debug check: the app's debug mode.
 */
public class DebugUtils {

    public static boolean isDebugMode() {
        return AppUtils.isDebugMode();
    }
}
