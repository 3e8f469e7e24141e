/*
 * Lazily creates one process-wide ThreadPoolExecutor for database work, and ExecScheduler runs
 * each DbWorker on it through getExecutor(). The pool starts with core and maximum size 2 over an
 * unbounded queue. Idle core threads expire after 30 seconds, and threads are built by
 * DbThreadFactory with a running number in their names.
 */
package com.taobao.android.alivfsdb;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class DbExecutor {
    private ThreadPoolExecutor executor;
    private int corePoolSize = 2;

    /**
     * Volatile so the double-checked locking in getInstance never publishes a partly constructed
     * instance to another thread.
     */
    private static volatile DbExecutor instance;

    private DbExecutor() {
        // Because the LinkedBlockingQueue is unbounded, the pool never grows past its core size;
        // surplus tasks wait in the queue instead.
        executor = new ThreadPoolExecutor(
                corePoolSize,
                corePoolSize,
                30,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(),
                new DbThreadFactory());
        executor.allowCoreThreadTimeOut(true);
    }

    public static DbExecutor getInstance() {
        if (instance == null) {
            synchronized (DbExecutor.class) {
                if (instance == null) {
                    instance = new DbExecutor();
                }
            }
        }

        return instance;
    }

    public ThreadPoolExecutor getExecutor() {
        return executor;
    }

    /**
     * Sizes below 1 are ignored. The maximum is raised to match when the new core size exceeds it;
     * otherwise it stays as it is.
     */
    public void setCorePoolSize(int size) {
        if (size >= 1 ) {
            if (size > executor.getMaximumPoolSize()) {
                // The maximum is raised before the core size, since ThreadPoolExecutor can reject
                // a core size above the current maximum.
                executor.setMaximumPoolSize(size);
            }
            executor.setCorePoolSize(size);
            corePoolSize = size;
        }
    }

    public int getCorePoolSize() {
        return corePoolSize;
    }

    static class DbThreadFactory implements ThreadFactory {
        private final AtomicInteger threadNumber = new AtomicInteger(1);
        private final ThreadGroup group;
        private final String namePrefix;

        DbThreadFactory() {
            SecurityManager s = System.getSecurityManager();
            group = (s != null) ? s.getThreadGroup() :
                    Thread.currentThread().getThreadGroup();
            namePrefix = "alivfs_db_task-thread-";
        }

        public Thread newThread(Runnable r) {
            Thread t = new Thread(group, r,
                    namePrefix + threadNumber.getAndIncrement(),
                    0);

            // New threads inherit the creating thread's daemon flag; forcing it off keeps workers
            // non-daemon even when a daemon thread triggers their creation.
            if (t.isDaemon())
                t.setDaemon(false);

            return t;
        }
    }

}
