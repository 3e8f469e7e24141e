/*
 * Serial queue that runs work on a given Looper's thread by posting a FutureHandlerTask to a
 * Handler; the posted task is also the Future returned. Equality and hash code follow the looper,
 * so queues made separately for the same looper match, which DispatchUtil and RunQueueContext
 * depend on when comparing queues.
 */
package com.taobao.android.dispatchqueue.queue;

import android.os.Handler;
import android.os.Looper;

import com.pnf.dex2jar3;
import com.taobao.android.dispatchqueue.AbstractQueue;
import com.taobao.android.dispatchqueue.QueueType;
import com.taobao.android.dispatchqueue.queue.handler.FutureHandlerTask;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

import org.jetbrains.annotations.NotNull;

/**
 * 基于Looper的队列
 */
public class LooperQueue extends AbstractQueue {
    @NotNull
    private final Handler handler;

    public LooperQueue(@NotNull Looper looper) {
        super(QueueType.SERIAL);
        handler = new Handler(looper);
    }

    @Override
    protected <T> Future<T> doSubmit(@NotNull Callable<T> callable) {
        dex2jar3.b(dex2jar3.a() ? 1 : 0);
        FutureHandlerTask futureHandlerTask = new FutureHandlerTask(callable, handler);
        handler.post(futureHandlerTask);
        return futureHandlerTask;
    }

    @Override
    public int getPriority() {
        // Above THREAD_PRIORITY_LOWEST, so AbstractQueue never changes the looper thread's
        // priority.
        return Integer.MAX_VALUE;
    }

    @Override
    public int hashCode() {
        return handler.getLooper() != null ? handler.getLooper().hashCode() : super.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        dex2jar3.b(dex2jar3.a() ? 1 : 0);
        if (this == o) return true;
        // Using instanceof lets a MainQueue equal a plain LooperQueue built on the main looper.
        if (o == null || !(o instanceof LooperQueue)) return false;

        LooperQueue that = (LooperQueue) o;
        return handler.getLooper() != null ? handler.getLooper().equals(that.handler.getLooper()) : that.handler.getLooper() == null;
    }
}
