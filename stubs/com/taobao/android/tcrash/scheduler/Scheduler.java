/* Stand-in for the crash SDK's scheduler type: runs a task after a delay on its thread. */
package com.taobao.android.tcrash.scheduler;

public interface Scheduler {
    void schedule(Runnable task, long delayMillis);
}
