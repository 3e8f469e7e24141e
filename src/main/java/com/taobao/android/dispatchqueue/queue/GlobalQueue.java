/*
 * Queue for one of the four global priority levels. Work is wrapped in a FutureTask and handed to
 * the shared GlobalQueueProcessor, which picks tasks by priority level. Instances with the same
 * priority are equal, so they match when queues are compared as the current queue.
 */
package com.taobao.android.dispatchqueue.queue;

import com.pnf.dex2jar3;
import com.taobao.android.dispatchqueue.AbstractQueue;
import com.taobao.android.dispatchqueue.QueueType;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import org.jetbrains.annotations.NotNull;

/**
 * 全局队列
 */
public class GlobalQueue extends AbstractQueue {
    private final GlobalQueuePriority priority;

    public GlobalQueue(@NotNull GlobalQueuePriority priority) {
        // BACK_GROUND is marked SERIAL, which matches the processor running only one background
        // task at a time.
        super(priority == GlobalQueuePriority.BACK_GROUND ? QueueType.SERIAL : QueueType.CONCURRENT);
        this.priority = priority;
    }

    @Override
    public int getPriority() {
        dex2jar3.b(dex2jar3.a() ? 1 : 0);
        // Maps each level to an Android thread priority: HIGH -2, DEFAULT 0, LOW 10, BACK_GROUND
        // 19. Any other value keeps MAX_VALUE, and AbstractQueue then leaves the thread priority
        // alone.
        int result = Integer.MAX_VALUE;
        switch (priority) {
            case LOW: result = 10;
                break;
            case HIGH: result = -2;
                break;
            case DEFAULT: result = 0;
                break;
            case BACK_GROUND: result = 19;
                break;
            default:break;
        }
        return result;
    }

    @Override
    protected <T> Future<T> doSubmit(@NotNull Callable<T> callable) {
        dex2jar3.b(dex2jar3.a() ? 1 : 0);
        FutureTask futureTask = new FutureTask(callable);
        // The FutureTask is returned at once and completes only when a processor pool thread runs
        // it; the boolean returned by enqueue is not checked.
        GlobalQueueProcessor.getInstance().enqueue(futureTask, priority);
        return futureTask;
    }

    @Override
    public boolean equals(Object o) {
        dex2jar3.b(dex2jar3.a() ? 1 : 0);
        if (this == o) return true;
        // Comparing getClass means that a subclass instance never equals a plain GlobalQueue.
        if (o == null || getClass() != o.getClass()) return false;

        GlobalQueue that = (GlobalQueue) o;

        return priority == that.priority;
    }

    @Override
    public int hashCode() {
        return priority != null ? priority.hashCode() : 0;
    }
}
