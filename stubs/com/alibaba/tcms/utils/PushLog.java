// Stand-in for the IM push channel's log (com.alibaba.tcms, the maker's; not served):
// writes to android.util.Log.
package com.alibaba.tcms.utils;

import android.util.Log;

public class PushLog {

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void e(String tag, Throwable throwable) {
        Log.e(tag, String.valueOf(throwable), throwable);
    }
}
