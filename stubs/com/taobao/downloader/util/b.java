// Stand-in for the maker's downloader SDK: its log, to android.util.Log (a message, a request id,
// then key/value pairs). isPrintLog(level): 0 verbose, 1 debug, 2 info.
package com.taobao.downloader.util;

import android.util.Log;

public class b {
    public static boolean isPrintLog(int level) {
        return Log.isLoggable("Downloader", level == 0 ? Log.VERBOSE : level == 1 ? Log.DEBUG : Log.INFO);
    }

    public static void h(String tag, String msg, String id, Object... kv) {
        Log.v(tag, line(msg, id, kv));
    }

    public static void d(String tag, String msg, String id, Object... kv) {
        Log.d(tag, line(msg, id, kv));
    }

    public static void i(String tag, String msg, String id, Object... kv) {
        Log.i(tag, line(msg, id, kv));
    }

    public static void e(String tag, String msg, String id, Object... kv) {
        Log.e(tag, line(msg, id, kv));
    }

    private static String line(String msg, String id, Object... kv) {
        StringBuilder sb = new StringBuilder(String.valueOf(msg));
        if (id != null) sb.append(" [").append(id).append(']');
        for (int i = 0; kv != null && i + 1 < kv.length; i += 2) {
            sb.append(' ').append(kv[i]).append('=').append(kv[i + 1]);
        }
        return sb.toString();
    }
}
