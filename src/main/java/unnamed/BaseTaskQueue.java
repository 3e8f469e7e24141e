/*
 * Base for task queues whose actual execution is chosen by subclasses through enqueue. Both post
 * and submit go through wrapCallable, which records this queue in a per-thread slot while the task
 * runs so TaskQueues.getCurrentQueue can find it.
 */
package unnamed;

import com.taobao.android.dispatchqueue.QueueState;
import com.taobao.android.dispatchqueue.QueueType;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

import org.jetbrains.annotations.NotNull;

public abstract class BaseTaskQueue implements TaskQueue {
    protected AtomicReference<QueueState> state = new AtomicReference<>(QueueState.NORMAL);
    /**
     * Static, so it is shared by every subclass, with one value per thread.
     */
    protected static final ThreadLocal<TaskQueue> currentQueue = new ThreadLocal<>();
    private final QueueType type;

    protected BaseTaskQueue(@NotNull QueueType type) {
        this.type = type;
    }

    @Override
    public TaskQueue post(@NotNull final Runnable runnable) {
        // The Future is discarded, so the caller cannot see failures or cancel the runnable;
        // returning this allows chained posts.
        submit(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                runnable.run();
                return null;
            }
        });
        return this;
    }

    public <T> Future<T> submit(Callable<T> task) {
        return enqueue(wrapCallable(task, this));
    }

    // Marks the queue as current for the running thread while the task executes
    private <T> Callable<T> wrapCallable(final Callable<T> callable, final TaskQueue queue) {
        return new Callable<T>() {
            @Override
            public T call() throws Exception {
                currentQueue.set(queue);
                try {
                    int priority = BaseTaskQueue.this.getPriority();
                    // Android thread priorities go down to 19 (lowest), so larger values such as
                    // LooperQueue's Integer.MAX_VALUE skip the change. Any Throwable from
                    // setThreadPriority is swallowed so the task still runs.
                    if (priority <= 19) {
                        android.os.Process.setThreadPriority(priority);
                    }
                } catch (Throwable e) {
                }
                try {
                    return callable.call();
                } finally {
                    // Cleared in finally so that, even if the task throws, the thread does not
                    // keep reporting this queue afterwards.
                    currentQueue.remove();
                }
            }
        };
    }

    protected abstract <T> Future<T> enqueue(@NotNull Callable<T> task);

    public abstract int getPriority();
}
