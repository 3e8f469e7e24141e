package com.taobao.android.alivfsdb;

/**
 * What a transaction body runs with: the scheduler its requests go to.
 */
public class TransactionContext {
    private final ExecScheduler scheduler;

    public TransactionContext(ExecScheduler scheduler) {
        this.scheduler = scheduler;
    }

    public ExecScheduler getScheduler() {
        return scheduler;
    }
}
