// Stand-in for the maker's mPaaS framework (quinox) start-up log: writes each line to
// android.util.Log under its tag.
package com.alipay.mobile.quinox.utils;

import android.util.Log;

public class TraceLogger {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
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

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }
}
