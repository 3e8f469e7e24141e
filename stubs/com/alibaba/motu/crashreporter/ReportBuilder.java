// Stand-in for the maker's crash reporter: builds a report from an uncaught throwable.
package com.alibaba.motu.crashreporter;

import java.util.Map;

public class ReportBuilder {

    public CrashReport buildUncaughtExceptionReport(Throwable throwable, Thread thread, Map<String, String> extras) {
        return new CrashReport(throwable, thread, extras);
    }
}
