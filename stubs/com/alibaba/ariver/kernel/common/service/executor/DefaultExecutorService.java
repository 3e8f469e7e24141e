/* Stand-in for the mini-app kernel's default executors: SYNC runs on the caller's thread, UI posts
 * to the main looper, IO and NETWORK share one pool, every other kind shares another. */
package com.alibaba.ariver.kernel.common.service.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DefaultExecutorService implements RVExecutorService {

    private final Executor syncExecutor = new Executor() {
        @Override
        public void execute(Runnable command) {
            command.run();
        }
    };

    private final Executor uiExecutor = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };

    private final ExecutorService ioExecutor = Executors.newCachedThreadPool();

    private final ExecutorService normalExecutor = Executors.newFixedThreadPool(4);

    @Override
    public Executor getExecutor(ExecutorType type) {
        if (type == null) {
            return normalExecutor;
        }
        switch (type) {
            case SYNC:
                return syncExecutor;
            case UI:
                return uiExecutor;
            case IO:
            case NETWORK:
                return ioExecutor;
            default:
                return normalExecutor;
        }
    }
}
