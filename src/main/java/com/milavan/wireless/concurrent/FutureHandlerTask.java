/*
 * Wraps a callable or runnable in a FutureTask that keeps the Handler it is posted to, so that
 * cancelling the task also takes it off that Handler's queue.
 */
package com.milavan.wireless.concurrent;

import android.os.Handler;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public class FutureHandlerTask<V> extends FutureTask<V> {
    private final Handler handler;

    public FutureHandlerTask(Callable<V> callable, Handler handler) {
        super(callable);
        this.handler = handler;
    }

    public FutureHandlerTask(Runnable runnable, V result, Handler handler) {
        super(runnable, result);
        this.handler = handler;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // 取消handler的消息中的任务
        boolean cancelled = super.cancel(mayInterruptIfRunning);
        if (cancelled && this.handler != null) {
            // Only a successful cancel removes the post. The Handler matches queued callbacks by
            // this exact task instance.
            this.handler.removeCallbacks(this);
        }
        return cancelled;
    }
}
