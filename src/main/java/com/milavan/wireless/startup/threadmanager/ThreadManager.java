package com.milavan.wireless.startup.threadmanager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The start-up's worker threads: network work runs on one background thread, in order.
 */
public class ThreadManager {
    private static final ExecutorService NETWORK_EXECUTOR = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "startup-network");
            thread.setDaemon(true);
            return thread;
        }
    });

    public static void executeOnNetWorkThread(Runnable runnable) {
        NETWORK_EXECUTOR.execute(runnable);
    }
}
