/*
 * Implements IThreadPool by handing every task to one ExecutorService, by default the shared
 * ThreadExecutor.threadPoolExecutor.
 */
package com.milavan.wireless.components.init.Initscheduler.commonimpl;

import com.alibaba.android.common.IThreadPool;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.concurrent.ThreadExecutor;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public class ThreadPool implements IThreadPool {
    public static transient volatile IpChange $ipChange;

    /**
     * Public and reassignable; shutdown only acts once this has been pointed at some other
     * executor.
     */
    public ExecutorService pool = ThreadExecutor.threadPoolExecutor;

    /**
     * The priority argument is ignored; tasks run in whatever order the executor takes them, and
     * the returned Future is the executor's own.
     */
    @Override
    public <T> Future<T> submit(Callable<T> task, int priority) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {return (Future<T>)ipChange.ipc$dispatch("e5ab79c7", new Object[]{this, task, new Integer(priority)});}

        return pool.submit(task);
    }

    @Override
    public Future<?> submit(Runnable task, int priority) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {return (Future<?>)ipChange.ipc$dispatch("3285c39c", new Object[]{this, task, new Integer(priority)});}

        return pool.submit(task);
    }

    @Override
    public void shutdown() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {ipChange.ipc$dispatch("1b466fdd", new Object[]{this}); return;}

        // Shuts down whatever pool points to, unless it is the shared executor that other code also
        // submits to.
        if (pool != ThreadExecutor.threadPoolExecutor) {
            pool.shutdown();
        }
    }
}
