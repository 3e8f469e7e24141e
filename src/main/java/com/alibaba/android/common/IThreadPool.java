/*
 * Contract for a pool that runs tasks at a given thread level, returning Futures, and shuts down.
 */
package com.alibaba.android.common;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

/**
 * Thread pool interface
 */
public interface IThreadPool {
    public Future<?> submit(Runnable r, int threadLevel);

    public <T> Future<T> submit(Callable<T> r, int threadLevel);

    public void shutdown();
}
