// Stand-in for the ad SDK's (com.alimm.xadsdk) log: debug lines only in debug mode, errors always,
// to Android's log.
package com.alimm.xadsdk.base.utils;

import android.util.Log;

public class LogUtils {
    public static boolean DEBUG = false;

    public static void setDebugMode(boolean debug) {
        DEBUG = debug;
    }

    public static void d(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
