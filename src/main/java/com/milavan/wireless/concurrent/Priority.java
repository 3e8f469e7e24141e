package com.milavan.wireless.concurrent;

import android.os.Process;

/**
 * 后台任务的线程优先级，取值为 android.os.Process 的线程优先级
 */
public enum Priority {
    DEFAULT(Process.THREAD_PRIORITY_DEFAULT),
    BG_TOP(Process.THREAD_PRIORITY_BACKGROUND + Process.THREAD_PRIORITY_MORE_FAVORABLE),
    BG_NORMAL(Process.THREAD_PRIORITY_BACKGROUND),
    BG_LOW(Process.THREAD_PRIORITY_LOWEST);

    public final int threadPriority;

    Priority(int threadPriority) {
        this.threadPriority = threadPriority;
    }
}
