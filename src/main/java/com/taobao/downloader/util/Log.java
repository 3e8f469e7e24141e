package com.taobao.downloader.util;

/**
 * The downloader's log, on android.util.Log under the tag "download-sdk." + module.
 */
public class Log {
    private static final String PREFIX = "download-sdk.";

    public static void debug(String module, String msg, Object... args) {
        android.util.Log.d(PREFIX + module, format(msg, args));
    }

    public static void d(String module, String msg, Object... args) {
        debug(module, msg, args);
    }

    public static void warn(String module, String msg, Object... args) {
        android.util.Log.w(PREFIX + module, format(msg, args));
    }

    public static void w(String module, String msg, Object... args) {
        warn(module, msg, args);
    }

    public static void error(String module, String msg, Throwable t) {
        android.util.Log.e(PREFIX + module, msg, t);
    }

    public static void e(String module, String msg, Object... args) {
        android.util.Log.e(PREFIX + module, format(msg, args));
    }

    static String format(String msg, Object... args) {
        if (args == null || args.length == 0) {
            return msg;
        }
        StringBuilder sb = new StringBuilder(String.valueOf(msg));
        for (Object arg : args) {
            int i = sb.indexOf("{}");
            if (i >= 0) {
                sb.replace(i, i + 2, String.valueOf(arg));
            } else {
                sb.append(' ').append(arg);
            }
        }
        return sb.toString();
    }
}
