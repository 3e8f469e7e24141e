/* Stand-in for the WeApp engine's log helper: writes its lines to Android's log. */
package com.taobao.weapp.utils;

import android.util.Log;

public class WeAppLogUtils {

    private static final String TAG = "WeApp";

    public static void print(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void debug(String tag, String... parts) {
        StringBuilder sb = new StringBuilder();
        if (parts != null) {
            for (String part : parts) sb.append(part);
        }
        Log.d(tag != null ? tag : TAG, sb.toString());
    }

    public static void printStackTrace(Throwable e) {
        Log.w(TAG, e);
    }

    /** A component's state change: the component, the state, whether it went through, and what was done. */
    public static void printViewStateLog(Object component, String state, boolean success, String... parts) {
        StringBuilder sb = new StringBuilder();
        sb.append(component != null ? component.getClass().getSimpleName() : "null").append(' ')
                .append(state).append(success ? " ok: " : " failed: ");
        if (parts != null) {
            for (String part : parts) sb.append(part);
        }
        Log.d(TAG, sb.toString());
    }
}
