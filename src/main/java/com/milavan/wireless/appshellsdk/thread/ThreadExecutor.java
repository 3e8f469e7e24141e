package com.milavan.wireless.appshellsdk.thread;

import java.util.Comparator;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadExecutor {

    private static final int CPU_COUNT =
        Runtime.getRuntime().availableProcessors();

    /**
     * Example with 4 CPUs: 5 core threads and at most 9 threads.
     */
    private static final int CORE_POOL_SIZE = CPU_COUNT + 1;

    private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;

    /**
     * The 128 is only the initial capacity, so this queue is unbounded and never full. The pool
     * therefore stays at CORE_POOL_SIZE. Queued Comparable tasks are ordered by natural ordering;
     * other tasks are treated as equal in priority.
     */
    private static final BlockingQueue<Runnable> sPoolWorkQueue =
        new PriorityBlockingQueue<Runnable>(128, new Comparator<Runnable>() {
            @SuppressWarnings("unchecked")
            public int compare(Runnable a, Runnable b) {
                if (a instanceof Comparable && b instanceof Comparable) {
                    return ((Comparable<Object>) a).compareTo(b);
                }
                return 0;
            }
        });

    private static final ThreadFactory sThreadFactory = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);

        public Thread newThread(Runnable r) {
            return new Thread(r, "AppShell# " + mCount.getAndIncrement());
        }
    };

    public static final ExecutorService executor;

    static {
        executor = new ThreadPoolExecutor(
            CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, 1, TimeUnit.SECONDS,
            sPoolWorkQueue, sThreadFactory,
            new TaskRejectExceptionHandler());
    }
}
