package com.milavan.wireless.concurrent;

import android.os.AsyncTask;

/**
 * 在线程池中执行的异步任务，带有优先级
 */
public abstract class WorkTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
    private Priority priority = Priority.DEFAULT;

    public void setPriority(Priority priority) {
        this.priority = (priority == null) ? Priority.DEFAULT : priority;
    }

    public Priority getPriority() {
        return priority;
    }
}
