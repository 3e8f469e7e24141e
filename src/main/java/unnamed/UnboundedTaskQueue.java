package unnamed;

/**
 * A queue on an executor: posted tasks run there, capacity of them at once, the rest in order after.
 */
public class UnboundedTaskQueue extends TaskExecutor implements TaskQueue {
    private final DelegatingExecutor runner;

    public UnboundedTaskQueue(TaskExecutor executor, int capacity) {
        this.runner = new DelegatingExecutor(executor, capacity, 0, 0);
    }

    @Override
    public TaskQueue post(Runnable runnable) {
        dispatch(runnable);
        return this;
    }

    @Override
    protected void dispatch(Runnable runnable) {
        runner.dispatch(runnable);
    }
}
