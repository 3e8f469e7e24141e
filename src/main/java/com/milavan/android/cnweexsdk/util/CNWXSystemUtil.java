package com.milavan.android.cnweexsdk.util;

import android.content.Context;

/**
 * Display size in pixels, for laying out a weex page to the screen.
 */
public class CNWXSystemUtil {

    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDisplayHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
