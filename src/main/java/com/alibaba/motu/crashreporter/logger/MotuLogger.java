/*
 * Thin static wrappers over android.util.Log. Overloads that take no tag send to the other
 * overload with DEFAULT_TAG, and that overload calls the matching Log level.
 */
package com.alibaba.motu.crashreporter.logger;

import android.util.Log;

public class MotuLogger {
    /**
     * Tag used by every overload that is called without an explicit tag.
     */
    private static final String DEFAULT_TAG = "MotuCrashReporter";

    public static void debug(String contents) {
        debug(DEFAULT_TAG, contents);
    }

    public static void debug(String tag, String contents) {
        Log.d(tag, contents);
    }

    public static void debug(String contents, Throwable tr) {
        debug(DEFAULT_TAG, contents, tr);
    }

    public static void debug(String tag, String contents, Throwable tr) {
        Log.d(tag, contents, tr);
    }

    /**
     * Unlike the other levels, info has no default-tag overload, so callers must pass a tag.
     */
    public static void info(String tag, String contents) {
        Log.i(tag, contents);
    }

    public static void warn(String contents) {
        warn(DEFAULT_TAG, contents);
    }

    public static void warn(String tag, String contents) {
        Log.w(tag, contents);
    }

    public static void error(String contents) {
        error(DEFAULT_TAG, contents);
    }

    public static void error(String tag, String contents) {
        Log.e(tag, contents);
    }

    public static void error(String contents, Throwable tr) {
        error(DEFAULT_TAG, contents, tr);
    }

    public static void error(String tag, String contents, Throwable tr) {
        Log.e(tag, contents, tr);
    }
}
