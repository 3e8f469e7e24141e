package com.velrinix.wrieless.advertisenment.api.service.util;

/**
 * The ad service's log calls by level; each goes to Logger2, which hands it to the host's logger
 * when one is set.
 */
public class LogHelper {

    public static void debug(String tag, String message) {
        Logger2.debug2(tag, message);
    }

    public static void info(String tag, String message) {
        Logger2.info2(tag, message);
    }

    public static void warn(String tag, String message) {
        Logger2.warn2(tag, message);
    }

    public static void error(String tag, String message) {
        Logger2.logError(tag, message);
    }

    public static void error(String tag, String message, Throwable th) {
        Logger2.error(tag, message, th);
    }

    public static void logError(String tag, String message, String detail) {
        Logger2.logError(tag, message + detail);
    }
}
