/* Stand-in for WindVane's log: writes to Android's log. */
package android.taobao.windvane.util;

import android.util.Log;

public class TaoLog {

    private static boolean logStatus = true;

    public static boolean getLogStatus() {
        return logStatus;
    }

    private static android.taobao.windvane.util.log.ILog impl;

    /** The app's own log sink; kept (this stand-in still writes to Android's log). */
    public static void setImpl(android.taobao.windvane.util.log.ILog log) {
        impl = log;
    }

    public static void setLogSwitcher(boolean on) {
        logStatus = on;
    }

    public static void d(String tag, String msg) {
        if (logStatus) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (logStatus) Log.i(tag, String.valueOf(msg));
    }

    public static void v(String tag, String msg) {
        if (logStatus) Log.v(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        if (logStatus) Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (logStatus) Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable t) {
        if (logStatus) Log.e(tag, String.valueOf(msg), t);
    }
}
