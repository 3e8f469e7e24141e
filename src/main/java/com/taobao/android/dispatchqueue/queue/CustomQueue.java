/*
 * Queue backed by its own executor, with threads made by a QueueThreadFactory given the queue
 * name. Submitted work goes straight to that executor. getPriority returns maxPriority, which
 * starts at THREAD_PRIORITY_BACKGROUND (10) and is applied to each task's thread because it is
 * within THREAD_PRIORITY_LOWEST.
 */
package com.taobao.android.dispatchqueue.queue;

import android.os.Process;

import com.taobao.android.dispatchqueue.AbstractQueue;
import com.taobao.android.dispatchqueue.QueueType;
import com.taobao.android.dispatchqueue.util.QueueThreadFactory;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.jetbrains.annotations.NotNull;

public class CustomQueue extends AbstractQueue {
    private final String name;
    private final ExecutorService executor;
    protected int maxPriority = Process.THREAD_PRIORITY_BACKGROUND;

    public CustomQueue(@NotNull String name, int poolSize) {
        // The type is chosen from the raw size before it is clamped. For example, poolSize 0 gives
        // SERIAL on one thread, and poolSize 4 gives CONCURRENT on four fixed threads.
        super(poolSize <= 1 ? QueueType.SERIAL : QueueType.CONCURRENT);
        if (poolSize < 1) {
            poolSize = 1;
        }
        this.name = name;
        this.executor = Executors.newFixedThreadPool(poolSize, new QueueThreadFactory(this.name));
    }

    public CustomQueue(@NotNull String name, @NotNull QueueType queueType) {
        super(queueType);
        this.name = name;
        if (QueueType.SERIAL.equals(queueType)) {
            this.executor = Executors.newSingleThreadExecutor(new QueueThreadFactory(this.name));
        } else {
            // Any type other than SERIAL gets a cached pool, which creates threads as needed with
            // no upper bound.
            this.executor = Executors.newCachedThreadPool(new QueueThreadFactory(this.name));
        }
    }

    @Override
    public int getPriority() {
        return maxPriority;
    }

    @Override
    protected <T> Future<T> doSubmit(@NotNull Callable<T> callable) {
        return executor.submit(callable);
    }
}
