package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

/**
 * The thread pool that the init scheduler's proxy hands out as "common_thread_pool"; the level
 * tells how urgent a task is.
 */
public interface ThreadPool {
    <T> Future<T> submit(Callable<T> task, int priority);

    Future<?> submit(Runnable task, int priority);
}
