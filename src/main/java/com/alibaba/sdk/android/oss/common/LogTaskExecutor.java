/*
 * Runs logging tasks on one worker thread with a bounded queue of 500. When that queue is full,
 * rejected tasks go to pendingTasks, which is capped at 200 by dropping the oldest entry. A
 * scheduler thread, started as soon as the instance is built, hands one pending task back to the
 * executor each second. Field initializers run in declaration order, so scheduler and drainTask
 * must stay declared above drainFuture.
 */
package com.alibaba.sdk.android.oss.common;

import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** Used for queueing up logging tasks. */
public class LogTaskExecutor {

    /** Internal static instance. */
    private static LogTaskExecutor INSTANCE = new LogTaskExecutor();

    /** Fixed pool and queue settings. */
    private static final int CORE_POOL_SIZE = 1;
    /**
     * With the core and maximum sizes both 1, the keep-alive time has no effect under default
     * settings, because core threads do not time out.
     */
    private static final int MAX_POOL_SIZE = 1;
    private static final int KEEP_ALIVE_MILLIS = 5 * 1000;
    private static final int QUEUE_CAPACITY = 500;
    private static final int DRAIN_PERIOD_MILLIS = 1 * 1000;
    private static final int MAX_PENDING_TASKS = 200;

    private final Queue<Runnable> pendingTasks = new LinkedList<Runnable>();

    /**
     * Runs on the submitting thread when the queue is full. Example: with 200 tasks pending, the
     * head is polled and thrown away before r is added, so the count stays at 200.
     */
    private final RejectedExecutionHandler rejectHandler =
            new RejectedExecutionHandler() {
                @Override
                public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                    synchronized (pendingTasks) {
                        if (pendingTasks.size() >= MAX_PENDING_TASKS) {
                            pendingTasks.poll();
                        }
                        pendingTasks.offer(r);
                    }
                }
            };

    /** Scheduler that periodically drains the pending tasks. */
    private final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);

    private final ThreadPoolExecutor executor =
            new ThreadPoolExecutor(
                    CORE_POOL_SIZE,
                    MAX_POOL_SIZE,
                    KEEP_ALIVE_MILLIS,
                    TimeUnit.MILLISECONDS,
                    new ArrayBlockingQueue<Runnable>(QUEUE_CAPACITY),
                    new ThreadFactory() {
                        // Name for the threads of this thread pool
                        private static final String THREAD_NAME_PREFIX = "oss-android-log-thread";

                        @Override
                        public Thread newThread(Runnable runnable) {
                            // Every thread from this factory gets the same name rather than a
                            // numbered one.
                            return new Thread(runnable, THREAD_NAME_PREFIX);
                        }
                    },
                    rejectHandler);

    private final Runnable drainTask =
            new Runnable() {
                @Override
                public void run() {
                    // The lock is held across execute. If the queue is still full, the reject
                    // handler re-enters this lock on the same thread and puts the task back at the
                    // tail. At most one task moves per period, so a backlog of 200 takes at least
                    // 200 seconds to drain.
                    synchronized (pendingTasks) {
                        if (hasPendingTasks()) {
                            executor.execute(pendingTasks.poll());
                        }
                    }
                }
            };

    /** Periodic task that hands pending tasks back to the executor. */
    protected final ScheduledFuture<?> drainFuture =
            scheduler.scheduleAtFixedRate(
                    drainTask, 0, DRAIN_PERIOD_MILLIS, TimeUnit.MILLISECONDS);

    /** Hide constructor. */
    private LogTaskExecutor() {}

    /**
     * Get singleton instance.
     *
     * @return The singleton instance
     */
    public static LogTaskExecutor getInstance() {
        if (INSTANCE == null) INSTANCE = new LogTaskExecutor();
        return INSTANCE;
    }

    private boolean hasPendingTasks() {
        return !pendingTasks.isEmpty();
    }

    /**
     * Executes task asynchronously.
     *
     * @param task the task to run; ignored when null
     */
    public void execute(Runnable task) {
        if (task != null) {
            executor.execute(task);
        }
    }
}
