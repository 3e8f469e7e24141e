package com.milavan.wireless.concurrent;

import android.os.Process;

/**
 * 把一个 TaggedRunnable 放到线程池中，以设置的优先级执行
 */
public class WorkHandlerTask extends WorkTask<Void, Void, Void> {
    private final TaggedRunnable runnable;

    public WorkHandlerTask(TaggedRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    protected Void doInBackground(Void... params) {
        Process.setThreadPriority(getPriority().threadPriority);
        runnable.run();
        return null;
    }
}
