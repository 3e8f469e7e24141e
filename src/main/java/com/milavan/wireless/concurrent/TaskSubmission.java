package com.milavan.wireless.concurrent;

import java.util.concurrent.Future;

/**
 * TaskScheduler.submit 的一次提交：任务在主线程执行（同 Captain.postUiTask 的 UiTask），可带延时（毫秒）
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
        return new UiTask(task, delayMillis).start();
    }
}
