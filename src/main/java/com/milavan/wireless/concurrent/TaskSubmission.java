package com.milavan.wireless.concurrent;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * TaskScheduler.submit 的一次提交：任务在 TaskScheduler 的线程池中执行，可带延时（毫秒）
 */
class TaskSubmission {
    private final NamedRunnable task;
    private final int delayMillis;

    TaskSubmission(NamedRunnable task) {
        this(task, 0);
    }

    TaskSubmission(NamedRunnable task, int delayMillis) {
        this.task = task;
        this.delayMillis = delayMillis;
    }

    Future submit() {
        final FutureTask<Void> future = new FutureTask<Void>(task, null);
        if (delayMillis > 0) {
            MainQueue.getInstance().postDelayed(new NamedRunnable(task.mTag) {
                @Override
                public void run() {
                    TaskScheduler.getExecutor().execute(future);
                }
            }, delayMillis);
        } else {
            TaskScheduler.getExecutor().execute(future);
        }
        return future;
    }
}
