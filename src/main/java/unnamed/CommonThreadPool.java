/*
 * ThreadPool backed by the shared ThreadPools.executor, so every instance feeds the same executor.
 * Both submit overloads ignore the priority argument and return the executor's Future.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public class CommonThreadPool implements ThreadPool {
    ExecutorService executor;

    public CommonThreadPool() {
        executor = ThreadPools.executor;
    }

    @Override
    public <T> Future<T> submit(Callable<T> task, int priority) {
        return executor.submit(task);
    }

    @Override
    public Future<?> submit(Runnable task, int priority) {
        return executor.submit(task);
    }
}
