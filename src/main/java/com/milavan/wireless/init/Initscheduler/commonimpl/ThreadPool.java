/*
 * Runs submitted Callable and Runnable tasks on one cached thread pool, created with the instance,
 * and returns the pool's Future for each task.
 */
package com.milavan.wireless.init.Initscheduler.commonimpl;

import com.alibaba.android.common.IThreadPool;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class ThreadPool implements IThreadPool {

    /**
     * A cached pool starts threads as needed, reuses idle ones, and ends threads that stay idle
     * for sixty seconds.
     */
    ExecutorService pool = Executors.newCachedThreadPool();

    @Override
    public <T> Future<T> submit(Callable<T> task, int priority) {
        Future<T> result = pool.submit(task);
        return result;
    }

    @Override
    public Future<?> submit(Runnable task, int priority) {
        return pool.submit(task);
    }

    /**
     * After shutdown, tasks already submitted still finish, but any further submit is rejected
     * with RejectedExecutionException.
     */
    public void shutdown() {
        pool.shutdown();
    }
}
