package unnamed;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * An executor on a thread pool of its own whose threads carry the pool's name.
 */
public class NamedThreadPool extends TaskExecutor {
    private final ThreadPoolExecutor pool;

    public NamedThreadPool(final String name, int coreThreads, int maxThreads, int idleThreads,
                           int queueSize, int keepAliveMillis) {
        final AtomicInteger count = new AtomicInteger();
        // Up to maxThreads run at once; idle threads beyond coreThreads end after keepAliveMillis.
        this.pool = new ThreadPoolExecutor(Math.max(1, maxThreads), Math.max(1, maxThreads),
                keepAliveMillis, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(),
                new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        Thread thread = new Thread(r, name + "-" + count.incrementAndGet());
                        thread.setDaemon(true);
                        return thread;
                    }
                });
        this.pool.allowCoreThreadTimeOut(true);
    }

    @Override
    protected void dispatch(Runnable runnable) {
        if (runnable != null) {
            pool.execute(runnable);
        }
    }
}
