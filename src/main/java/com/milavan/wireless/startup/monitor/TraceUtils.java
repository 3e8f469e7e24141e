/*
 * Holds a tracing switch and begin/end trace hooks for startup monitoring. Both hook bodies are
 * empty, so calling them has no effect.
 */
package com.milavan.wireless.startup.monitor;

import android.os.Build;

import java.lang.reflect.Method;

public class TraceUtils {
    public static final boolean USE_TRACE = false;
    private static Method sMethodBegin;
    private static Method sMethodEnd;

    /**
     * Compares SDK_INT against 16, e.g. false on API 15 and true on API 16.
     */
    public static boolean isJellyBean() {
        return Build.VERSION.SDK_INT >= 16;
    }

    public static void traceBegin(String tag) {
    }

    public static void traceEnd() {
    }
}
