/*
 * Wraps android.util.Log at debug, info, warn and error levels, printing only while
 * Pegasus.sDebugMode is true. Every tag gets the prefix "pegasus.", so origin "X" logs under
 * "pegasus.X".
 */
package com.milavan.wireless.pegasus.util;

import android.util.Log;

import com.milavan.wireless.pegasus.client.Pegasus;

public class PegasusLogger {
    public static void d(String origin, String msg) {
        if (!isPrintLog()) return;
        Log.d("pegasus." + origin, msg);
    }

    public static void i(String origin, String msg) {
        if (!isPrintLog()) return;
        Log.i("pegasus." + origin, msg);
    }

    public static void w(String origin, String msg) {
        if (!isPrintLog()) return;
        Log.w("pegasus." + origin, msg);
    }

    public static void e(String origin, String msg) {
        if (!isPrintLog()) return;
        Log.e("pegasus." + origin, msg);
    }

    public static boolean isPrintLog() {
        return Pegasus.sDebugMode;
    }
}
