package com.milavan.wireless.concurrent;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * TaskScheduler.submit 的一次提交：任务在 TaskScheduler 的线程池中执行，可带延时（毫秒）
 */
class TaskSubmission {
    private final TaggedRunnable task;
    private final int delayMillis;

    TaskSubmission(TaggedRunnable task) {
        this(task, 0);
    }

    TaskSubmission(TaggedRunnable task, int delayMillis) {
        this.task = task;
        this.delayMillis = delayMillis;
    }

    Future submit() {
        final FutureTask<Void> future = new FutureTask<Void>(task, null);
        if (delayMillis > 0) {
            MainQueue.getInstance().postDelayed(new TaggedRunnable(task.mTag) {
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
