// Stand-in for the maker's analytics log (com.alibaba.analytics.utils.Logger): a message and
// key/value pairs written to Android's log.
package com.alibaba.analytics.utils;

import android.util.Log;

public class Logger {

    public static void e(String msg, Object... kvs) {
        StringBuilder sb = new StringBuilder(String.valueOf(msg));
        if (kvs != null) {
            for (int i = 0; i < kvs.length; i++) {
                sb.append(i % 2 == 0 ? ' ' : '=').append(kvs[i]);
            }
        }
        Log.e("Analytics", sb.toString());
    }
}
