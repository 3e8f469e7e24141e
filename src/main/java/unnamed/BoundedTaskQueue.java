package unnamed;

import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A queue on an executor like UnboundedTaskQueue that holds at most maxPending tasks not yet
 * finished; a post past that is refused.
 */
public class BoundedTaskQueue extends UnboundedTaskQueue {
    private final int maxPending;
    private final AtomicInteger pending = new AtomicInteger();

    public BoundedTaskQueue(TaskExecutor executor, int capacity, int maxPending) {
        super(executor, capacity);
        this.maxPending = maxPending;
    }

    @Override
    protected void dispatch(final Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (pending.incrementAndGet() > maxPending) {
            pending.decrementAndGet();
            throw new RejectedExecutionException("task queue full: " + maxPending);
        }
        super.dispatch(new Runnable() {
            @Override
            public void run() {
                try {
                    runnable.run();
                } finally {
                    pending.decrementAndGet();
                }
            }
        });
    }
}
