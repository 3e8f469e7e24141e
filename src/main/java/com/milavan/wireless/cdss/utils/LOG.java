package com.milavan.wireless.cdss.utils;

/**
 * Short log calls of the CDSS classes; they go to CDSSLogger, under TAG when no tag is given.
 * Callers check debugMode before their verbose lines.
 */
public class LOG {
    private static final String TAG = "cdss";

    public static volatile boolean debugMode = false;

    public static void d(String tag, String msg) {
        CDSSLogger.d(tag, msg);
    }

    public static void i(String msg) {
        CDSSLogger.i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        CDSSLogger.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        CDSSLogger.w(tag, msg);
    }

    public static void e(String msg) {
        CDSSLogger.e(TAG, msg, null);
    }

    public static void e(String msg, Throwable e) {
        CDSSLogger.e(TAG, msg, e);
    }

    public static void e(String tag, String msg, Throwable e) {
        CDSSLogger.e(tag, msg, e);
    }
}
