// Stand-in for the IM SDK's log (com.alibaba.wxlib): lines go to Android's log.
package com.alibaba.wxlib.log;

import android.util.Log;

public class BaseLog {

    public static void w(String tag, String message, Throwable throwable) {
        Log.w(tag, message, throwable);
    }
}
