/* Stand-in for DinamicX (a renderer): its log, to Android's log. */
package com.taobao.android.dinamicx.log;

import android.util.Log;

public class DXLog {
    private static final String TAG = "DinamicX";

    public static void d(String tag, String msg) {
        Log.d(TAG, tag + ": " + msg);
    }

    public static void w(String tag, String msg) {
        Log.w(TAG, tag + ": " + msg);
    }

    public static void e(String tag, Throwable e) {
        Log.e(TAG, tag, e);
    }
}
