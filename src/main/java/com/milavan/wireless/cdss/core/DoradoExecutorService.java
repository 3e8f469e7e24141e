/*
 * Runs background Runnables on one static thread pool shared by every caller. The pool is sized
 * from the processor count, fed from a bounded queue, and names its threads "Dorado #1", "Dorado
 * #2" and so on. When the static $ipChange hook is set, each method passes its arguments to that
 * hook and returns its result instead of running its own body.
 */
package com.milavan.wireless.cdss.core;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class DoradoExecutorService {
    public static transient volatile IpChange $ipChange;

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * With 4 processors the pool keeps 5 core threads and can grow to 9; threads above the core
     * count end after KEEP_ALIVE, one second, idle.
     */
    private static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;
    private static final int KEEP_ALIVE = 1;

    private static final ThreadFactory sThreadFactory = new ThreadFactory() {
        public static transient volatile IpChange $ipChange;

        private final AtomicInteger mCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Thread) ipChange.ipc$dispatch("d8079a58", new Object[]{this, r});
            }
            return new Thread(r, "Dorado #" + mCount.getAndIncrement());
        }
    };

    private static final BlockingQueue<Runnable> sPoolWorkQueue =
            new LinkedBlockingQueue<Runnable>(128);

    /**
     * Once the 128-slot queue is full and the maximum number of threads are busy, CallerRunsPolicy
     * runs the task on the thread that called execute rather than rejecting it, so execute can
     * block its caller.
     */
    private static final ExecutorService THREAD_POOL_EXECUTOR
            = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE,
            TimeUnit.SECONDS, sPoolWorkQueue, sThreadFactory, new ThreadPoolExecutor.CallerRunsPolicy());

    public static void execute(Runnable callable){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1afb0dfa", new Object[]{callable});
            return;
        }
        THREAD_POOL_EXECUTOR.execute(callable);
    }

}
