/*
 * Supplies thread pools sized from the CPU count, plus one shared executor that runs tasks on the
 * Android main thread. The single private instance exists only to hold that main-thread executor.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

final class AsyncExecutors {
    private static final AsyncExecutors INSTANCE = new AsyncExecutors();
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * With 4 CPUs this gives 5 core threads, and MAX_POOL_SIZE gives 9.
     */
    static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    static final int MAX_POOL_SIZE = (CPU_COUNT * 2) + 1;
    private final Executor mainThreadExecutor = new MainThreadExecutor();

    private AsyncExecutors() {
    }

    public static ExecutorService newCachedThreadPool() {
        // With an unbounded LinkedBlockingQueue, extra tasks wait in the queue instead of adding
        // threads, so the pool stays at CORE_POOL_SIZE; idle threads end after 1 second.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, 1L, TimeUnit.SECONDS, new LinkedBlockingQueue());
        // Letting core threads time out lets an idle pool shrink to zero threads.
        setCoreThreadTimeOut(executor, true);
        return executor;
    }

    @SuppressLint({"NewApi"})
    public static void setCoreThreadTimeOut(ThreadPoolExecutor executor, boolean enable) {
        // allowCoreThreadTimeOut exists from API 9, so older systems skip the call.
        if (Build.VERSION.SDK_INT >= 9) {
            executor.allowCoreThreadTimeOut(enable);
        }
    }

    public static Executor mainThread() {
        return INSTANCE.mainThreadExecutor;
    }

    static class MainThreadExecutor implements Executor {
        private MainThreadExecutor() {
        }

        @Override
        public void execute(Runnable runnable) {
            // Each call makes a new Handler on the main Looper and posts to it, so the runnable
            // runs later on the main thread, never inline.
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
