// Stand-in for the maker's crash reporter: one report (the throwable, the thread it was thrown on,
// extra values, the time).
package com.alibaba.motu.crashreporter;

import java.util.Map;

public class CrashReport {
    public final Throwable throwable;
    public final String threadName;
    public final Map<String, String> extras;
    public final long time;

    CrashReport(Throwable throwable, Thread thread, Map<String, String> extras) {
        this.throwable = throwable;
        this.threadName = thread == null ? null : thread.getName();
        this.extras = extras;
        this.time = System.currentTimeMillis();
    }
}
