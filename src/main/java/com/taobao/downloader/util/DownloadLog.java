package com.taobao.downloader.util;

/**
 * The request queue's log: a tag, the step, the request's sequence and key/value pairs.
 */
public class DownloadLog {
    /** Lowest level printed: 0 verbose, 1 debug, 2 info, 3 warn, 4 error. */
    public static int printLevel = 1;

    public static boolean isPrintLog(int level) {
        return level >= printLevel;
    }

    public static void d(String tag, String step, String seq, Object... kvs) {
        android.util.Log.d(tag, message(step, seq, kvs));
    }

    public static void e(String tag, String step, String seq, Throwable t) {
        android.util.Log.e(tag, message(step, seq), t);
    }

    private static String message(String step, String seq, Object... kvs) {
        StringBuilder sb = new StringBuilder("[").append(seq).append("] ").append(step);
        for (int i = 0; kvs != null && i < kvs.length; i += 2) {
            sb.append(' ').append(kvs[i]).append('=').append(i + 1 < kvs.length ? kvs[i + 1] : null);
        }
        return sb.toString();
    }
}
