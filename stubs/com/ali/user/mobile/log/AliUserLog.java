// Stand-in for the account SDK's log (com.ali.user.mobile.log): to Android's log.
package com.ali.user.mobile.log;

import android.util.Log;

public class AliUserLog {

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void i(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
