package com.alipay.security.mobile.module.logcleanup;

/**
 * The log cleaner's background job: reports the last old log and deletes the old ones.
 */
class CleanupTask implements Runnable {

    private final LogCleaner cleaner;

    CleanupTask(LogCleaner cleaner) {
        this.cleaner = cleaner;
    }

    @Override
    public void run() {
        try {
            cleaner.cleanOldLogs();
        } catch (Exception e) {
        }
    }
}
