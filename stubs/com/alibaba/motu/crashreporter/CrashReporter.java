// Stand-in for the maker's crash reporter core. The app reaches its report builder and send manager
// by reflection (fields mReportBuilder, mCatcherManager.mSendManager, method sendReport), so they
// are kept under those names. No crash server: sent reports are kept in memory.
package com.alibaba.motu.crashreporter;

import java.util.ArrayList;
import java.util.List;

public class CrashReporter {

    private static final CrashReporter INSTANCE = new CrashReporter();

    private final ReportBuilder mReportBuilder = new ReportBuilder();
    private final CatcherManager mCatcherManager = new CatcherManager();

    public static CrashReporter getInstance() {
        return INSTANCE;
    }

    public static class CatcherManager {
        private final SendManager mSendManager = new SendManager();
    }

    public static class SendManager {
        private final List<CrashReport> sent = new ArrayList<CrashReport>();

        public synchronized void sendReport(CrashReport report) {
            sent.add(report);
        }
    }
}
