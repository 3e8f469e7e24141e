/*
 * Holds one lazily created, process-wide thread pool for background work, and builds other pools
 * on demand. getExecutor creates it with double-checked locking on the volatile field: 2 core
 * threads, 4 at most, 30-second keep-alive, a 128-slot queue and threads whose priority is set
 * when they start. submitTask swallows any failure, such as rejection once 4 threads are busy and
 * 128 tasks wait, and then returns null instead of a Future.
 */
package unnamed;

import android.os.Build;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class WorkExecutors {
    private static volatile ThreadPoolExecutor executor;
    private static       int                   threadPriority = 10;

    public static ThreadPoolExecutor getExecutor() {
        if (executor == null) {
            synchronized (WorkExecutors.class) {
                if (executor == null) {
                    executor = createExecutor(2, 4, 30, 128, new PriorityThreadFactory(threadPriority));
                    if (android.os.Build.VERSION.SDK_INT > 8) {
                        // Core threads also time out after 30 idle seconds, so an idle pool
                        // shrinks to zero threads; done only above API level 8.
                        executor.allowCoreThreadTimeOut(true);
                    }
                }
            }
        }
        return executor;
    }

    public static Future<?> submitTask(Runnable runnable) {
        Future<?> future = null;
        try {
            future = getExecutor().submit(runnable);
        } catch (Throwable e) {
        }
        return future;
    }

    /**
     * 支持队列的executor
     *
     * @param queueCapacity   <=0, 默认为LinkedBlockingQueue(); 否则LinkedBlockingQueue(queueCapacity)
     */
    public static ThreadPoolExecutor createExecutor(int corePoolSize
            , int maximumPoolSize
            , int keepAliveTimeS
            , int queueCapacity
            , ThreadFactory threadFactory) {
        BlockingQueue<Runnable> queue;
        // Capacity 0 or below gives an unbounded queue, and then the pool never grows past its
        // core size, since ThreadPoolExecutor adds extra threads only when the queue refuses a
        // task.
        if (queueCapacity > 0) {
            queue = new LinkedBlockingQueue<Runnable>(queueCapacity);
        } else {
            queue = new LinkedBlockingQueue<Runnable>();
        }

        return new ThreadPoolExecutor(corePoolSize
                , maximumPoolSize
                , keepAliveTimeS
                , TimeUnit.SECONDS
                , queue
                , threadFactory);
    }

    static class PriorityThreadFactory implements ThreadFactory {
        private int               priority    = 10;
        private final AtomicInteger threadCount = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            // Names are numbered from 0 per factory instance.
            int threadId = threadCount.getAndIncrement();
            return new Thread(r, "aus work thread:" + threadId) {
                @Override
                public void run() {
                    // Set inside run because setThreadPriority(int) acts on the calling thread,
                    // which here is the new worker.
                    android.os.Process.setThreadPriority(PriorityThreadFactory.this.priority);
                    super.run();
                }
            };
        }

        public PriorityThreadFactory(int p) {
            this.priority = p;
        }
    }
}
