package com.milavan.wireless.cdss.utils;

/**
 * The CDSS logger: LogUtils2's d, i, w, e, asList and reportLog, and the longer names that
 * some callers use for them.
 */
public class CDSSLogger extends LogUtils2 {

    public static void debug(String tag, String content, Object... args) {
        d(tag, content, args);
    }

    public static void warn(String tag, String content, Object... args) {
        w(tag, content, args);
    }

    public static void error(String tag, String content, Throwable e) {
        e(tag, content, e);
    }

    public static String formatMessage(String content, Object... args) {
        return format2(content, args);
    }

    /**
     * Reports the log with a chance of 1 in chance.
     */
    public static void g(String log, int chance) {
        reportLogSampled(log, chance);
    }
}
