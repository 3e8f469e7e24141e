// Stand-in for the speech SDK's logger (com.taobao.speech, not served): writes to android.util.Log
// while enabled.
package com.taobao.speech.utils;

import android.util.Log;

public class JoyPrint {
    private static boolean enabled = false;

    public static void enable() {
        enabled = true;
    }

    public static void disable() {
        enabled = false;
    }

    public static void log(String tag, String msg) {
        if (enabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void warn(String tag, String msg) {
        if (enabled) {
            Log.w(tag, String.valueOf(msg));
        }
    }
}
