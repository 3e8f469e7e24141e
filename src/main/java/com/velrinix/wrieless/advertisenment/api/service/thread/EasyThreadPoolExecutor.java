/*
 * Provides two static thread pools, concurrentExecutor and orderExecutor, built with the same
 * limits. They differ only in thread names, and each owns its own factory and rejection handler.
 * Each pool keeps two core threads and grows to eight, lets threads above the core stop after 20
 * idle seconds, and queues at most ten waiting tasks. When a pool and its queue are both full, the
 * submitting thread runs the task itself.
 */
package com.velrinix.wrieless.advertisenment.api.service.thread;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class EasyThreadPoolExecutor {
    public transient static volatile IpChange $ipChange;

    private static final int CORE_POOL_SIZE = 2;
    private static final int MAXIMUM_POOL_SIZE = 8;
    private static final ThreadFactory sConcurrentThreadFactory = new ThreadFactory() {
        public transient static volatile IpChange $ipChange;

        // Starts at 1 and belongs to this factory alone, so threads are named Ads concurrent#1, #2
        // and so on, independently of the order pool.
        private final AtomicInteger mCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Thread) ipChange.ipc$dispatch("d8079a58", new Object[]{this, r});
            }
            return new Thread(r, "Ads concurrent#" + mCount.getAndIncrement());
        }
    };

    private static final RejectedExecutionHandler sConcurrentRejectedExecutionHandler = new RejectedExecutionHandler() {
        public transient static volatile IpChange $ipChange;

        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("bf6566d1", new Object[]{this, r, executor});
                return;
            }
            // A rejected task runs on the submitting thread instead of being dropped. After
            // shutdown it is silently discarded.
            if (!executor.isShutdown()) {
                r.run();
            }
        }
    };

    /**
     * ThreadPoolExecutor adds threads beyond the core only once the queue is full. With every
     * thread busy, tasks 1 and 2 take the core threads and tasks 3 to 12 wait in the queue. Tasks
     * 13 to 18 start threads three to eight, and task 19 falls to the rejection handler and runs
     * on the caller.
     */
    public static final ThreadPoolExecutor concurrentExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE,
            20, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(10),
            sConcurrentThreadFactory,
            sConcurrentRejectedExecutionHandler);

    private static final ThreadFactory sOrderThreadFactory = new ThreadFactory() {
        public transient static volatile IpChange $ipChange;

        private final AtomicInteger mCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Thread) ipChange.ipc$dispatch("d8079a58", new Object[]{this, r});
            }
            return new Thread(r, "Ads order#" + mCount.getAndIncrement());
        }
    };

    /**
     * Behaves exactly like the concurrent pool's handler above.
     */
    private static final RejectedExecutionHandler sOrderRejectedExecutionHandler = new RejectedExecutionHandler() {
        public transient static volatile IpChange $ipChange;

        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("bf6566d1", new Object[]{this, r, executor});
                return;
            }
            if (!executor.isShutdown()) {
                r.run();
            }
        }
    };

    /**
     * The pool itself does not order its tasks; with up to eight threads, tasks handed to it can
     * run at the same time.
     */
    public static final ThreadPoolExecutor orderExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE,
            20, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(10),
            sOrderThreadFactory,
            sOrderRejectedExecutionHandler);

}
