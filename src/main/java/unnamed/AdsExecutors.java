/*
 * Two shared thread pools with the same shape: 2 core threads, at most 8 threads, extra idle
 * threads ending after 20 seconds, and a queue bounded at 10 tasks. They differ only in their
 * thread names and in being separate pools. A task that is rejected because all 8 threads are busy
 * and the queue is full runs on the submitting thread, unless the pool has been shut down. In each
 * factory and handler, a non-null $ipChange field takes over the call through ipc$dispatch in
 * place of the local body.
 */
package unnamed;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class AdsExecutors {
    public static transient volatile IpChange $ipChange;
    private static final int CORE_POOL_SIZE = 2;
    private static final int MAXIMUM_POOL_SIZE = 8;
    /**
     * ThreadPoolExecutor fills the core threads first, then the queue, then the extra threads.
     * With tasks that never finish, tasks 1–2 start core threads, tasks 3–12 wait in the queue,
     * tasks 13–18 start threads 3–8, and task 19 is rejected.
     */
    public static final ThreadPoolExecutor concurrentExecutor = new ThreadPoolExecutor(2, 8, 20, TimeUnit.SECONDS, new LinkedBlockingQueue(10), new ThreadFactory() {
        public static transient volatile IpChange $ipChange;
        // Each factory has its own counter, so names run "Ads concurrent#1", "#2" and so on
        // independently of the order pool. getAndIncrement keeps the numbers unique when threads
        // are created concurrently.
        private final AtomicInteger mCount = new AtomicInteger(1);

        @Override // java.util.concurrent.ThreadFactory
        public Thread newThread(Runnable runnable) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                return new Thread(runnable, "Ads concurrent#" + this.mCount.getAndIncrement());
            }
            return (Thread) ipChange.ipc$dispatch("d8079a58", new Object[]{this, runnable});
        }
    }, new RejectedExecutionHandler() {
        public static transient volatile IpChange $ipChange;

        @Override // java.util.concurrent.RejectedExecutionHandler
        public void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                if (!threadPoolExecutor.isShutdown()) {
                    // A rejected task runs on the calling thread. Once the pool is shut
                    // down, the task is dropped without running or throwing.
                    runnable.run();
                }
            } else {
                ipChange.ipc$dispatch("bf6566d1", new Object[]{this, runnable, threadPoolExecutor});
            }
        }
    });
    /**
     * Same sizing and the same rejection handling as concurrentExecutor, but a separate pool, so
     * tasks here never wait in concurrentExecutor's queue.
     */
    public static final ThreadPoolExecutor orderExecutor = new ThreadPoolExecutor(2, 8, 20, TimeUnit.SECONDS, new LinkedBlockingQueue(10), new ThreadFactory() {
        public static transient volatile IpChange $ipChange;
        private final AtomicInteger mCount = new AtomicInteger(1);

        @Override // java.util.concurrent.ThreadFactory
        public Thread newThread(Runnable runnable) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                return new Thread(runnable, "Ads order#" + this.mCount.getAndIncrement());
            }
            return (Thread) ipChange.ipc$dispatch("d8079a58", new Object[]{this, runnable});
        }
    }, new RejectedExecutionHandler() {
        public static transient volatile IpChange $ipChange;

        @Override // java.util.concurrent.RejectedExecutionHandler
        public void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                // As in concurrentExecutor's handler, the task runs on the caller while the pool
                // is live and is dropped silently after shutdown.
                if (!threadPoolExecutor.isShutdown()) {
                    runnable.run();
                }
            } else {
                ipChange.ipc$dispatch("bf6566d1", new Object[]{this, runnable, threadPoolExecutor});
            }
        }
    });
}
