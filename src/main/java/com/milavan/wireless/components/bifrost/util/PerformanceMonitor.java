package com.milavan.wireless.components.bifrost.util;

import android.os.SystemClock;

import com.milavan.log.MilavanLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the elapsedRealtime of each performance step a JS page marks, by step name; marking a
 * step again overwrites its earlier time.
 */
public class PerformanceMonitor {
    private static final String TAG = "PerformanceMonitor";
    private static final PerformanceMonitor INSTANCE = new PerformanceMonitor();

    private final Map<String, Long> steps = new HashMap<String, Long>();

    private PerformanceMonitor() {
    }

    public static PerformanceMonitor getInstance() {
        return INSTANCE;
    }

    public synchronized void markStep(String step) {
        steps.put(step, SystemClock.elapsedRealtime());
        MilavanLog.i(TAG, "step: " + step);
    }
}
