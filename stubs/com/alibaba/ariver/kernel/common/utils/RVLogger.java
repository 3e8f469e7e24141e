/* Stand-in for the mini-app kernel's log: writes to Android's log. */
package com.alibaba.ariver.kernel.common.utils;

import android.util.Log;

public class RVLogger {

    public static String makeLogTag(String tag) {
        return "AriverKernel:" + tag;
    }

    public static void d(String msg) {
        Log.d("AriverKernel", String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w("AriverKernel", String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg, Throwable t) {
        Log.w(tag, String.valueOf(msg), t);
    }

    public static void w(String tag, Throwable t) {
        Log.w(tag, t);
    }

    public static void e(String msg) {
        Log.e("AriverKernel", String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, Throwable t) {
        Log.e(tag, "", t);
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }

    public static void printPerformanceLog(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
