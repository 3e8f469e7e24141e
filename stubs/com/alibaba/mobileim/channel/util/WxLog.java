// Stand-in for the IM SDK's log (com.alibaba.mobileim, the maker's; not served):
// writes to android.util.Log.
package com.alibaba.mobileim.channel.util;

import android.util.Log;

public class WxLog {

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void w(String tag, String message, Throwable throwable) {
        Log.w(tag, String.valueOf(message), throwable);
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void e(String tag, String message, Throwable throwable) {
        Log.e(tag, String.valueOf(message), throwable);
    }
}
