package com.milavan.wireless.cnprefetch.utils;

import android.os.SystemClock;

import com.milavan.wireless.cnprefetch.debug.LogCenter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Times named steps of the schedule: end(name) logs the ms since begin(name).
 */
public class TSchedulePerformance {

    private static final Map<String, Long> starts = new ConcurrentHashMap<>();

    public static void begin(String name) {
        starts.put(name, SystemClock.elapsedRealtime());
    }

    public static void end(String name) {
        Long start = starts.remove(name);
        if (start != null) {
            LogCenter.logd("CNTS.Performance", name + " cost " + (SystemClock.elapsedRealtime() - start) + "ms");
        }
    }
}
