/*
 * Holds one static thread pool sized from the processor count. Its work queue is a
 * PriorityObjectBlockingQueue with capacity 128, and it uses CaptainDiscardOldestPolicy for
 * rejected work. Threads are named Captain# followed by a counter that starts at 1.
 */
package com.milavan.wireless.concurrent;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadExecutor {
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * With 4 processors the pool keeps 5 core threads and can grow to 9. Threads above the core
     * count end after 1 idle second.
     */
    private static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;
    private static final int KEEP_ALIVE = 1;

    private static final BlockingQueue<Runnable> sPoolWorkQueue =
            new PriorityObjectBlockingQueue<Runnable>(128);

    private static final ThreadFactory sThreadFactory = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "Captain#" + mCount.getAndIncrement());
        }
    };

    public static final ExecutorService threadPoolExecutor =
            new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE,
                    TimeUnit.SECONDS, sPoolWorkQueue, sThreadFactory, new CaptainDiscardOldestPolicy());

    /** The same pool under the name the component and IM callers use. */
    public static final ExecutorService TQ = threadPoolExecutor;
}
