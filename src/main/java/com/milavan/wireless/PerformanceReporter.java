package com.milavan.wireless;

import com.milavan.wireless.monitor.global.CNMonitor;

import java.util.Map;

/**
 * Sends a performance record (a category such as "PERFORMANCE", a point such as "launch", its
 * values) to the app's global monitor, whose strategy config decides where it goes.
 */
public class PerformanceReporter {

    private static final PerformanceReporter INSTANCE = new PerformanceReporter();

    public static PerformanceReporter getInstance() {
        return INSTANCE;
    }

    public void report(String category, String point, Map values) {
        CNMonitor.getInstance().recordNormal(category, point, values);
    }
}
