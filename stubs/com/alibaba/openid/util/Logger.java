// Stand-in for the maker's open device id SDK (com.alibaba.openid): its log, to Android's log.
package com.alibaba.openid.util;

import android.util.Log;

import java.util.Arrays;

public class Logger {
    public static void d(String tag, Object... messages) {
        Log.d("OpenId." + tag, Arrays.toString(messages));
    }
}
