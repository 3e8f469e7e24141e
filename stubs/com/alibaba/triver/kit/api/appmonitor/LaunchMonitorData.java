/* Stand-in for the mini-app kit's launch monitor: the named points of one app's launch and when each was reached (kept; no monitor server). */
package com.alibaba.triver.kit.api.appmonitor;

import android.os.SystemClock;

import java.util.LinkedHashMap;
import java.util.Map;

public class LaunchMonitorData {

    private final Map<String, Long> points = new LinkedHashMap<>();

    public synchronized void addPoint(String name) {
        points.put(name, SystemClock.elapsedRealtime());
    }

    public synchronized Map<String, Long> getPoints() {
        return new LinkedHashMap<>(points);
    }
}
