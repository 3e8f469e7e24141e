/* Stand-in for the tiny canvas renderer's log: to Android's log. */
package com.alipay.mobile.tinycanvas.util;

import android.util.Log;

public class TinyLogUtils {
    private static final String TAG = "TinyCanvas";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(TAG, tag + ": " + msg);
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(TAG, tag + ": " + msg);
    }
}
