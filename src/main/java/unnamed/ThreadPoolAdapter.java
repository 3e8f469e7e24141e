/*
 * Adapts the shared ThreadPools.executor to the ThreadPool interface. Both submit methods ignore
 * the priority argument and return the executor's Future.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public class ThreadPoolAdapter implements ThreadPool {
    ExecutorService executor = ThreadPools.executor;

    @Override
    public <T> Future<T> submit(Callable<T> task, int priority) {
        return executor.submit(task);
    }

    @Override
    public Future<?> submit(Runnable task, int priority) {
        return executor.submit(task);
    }
}
