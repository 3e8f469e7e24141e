/*
 * Static hooks for recording events, app state and monitor points; every method body is empty, so
 * calls have no effect.
 */
package com.alibaba.motu.crashreporter.handler.watchdog;

public class CrashReportAppMonitor {
    public CrashReportAppMonitor() {
        super();
    }

    public static void recordEvent(String service, String value) {

    }

    public static void markState(String appState) {
    }

    public static void recordMonitorInfo(String module, String monitorPoint, String values, int commitType) {
    }
}
