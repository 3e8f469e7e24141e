package unnamed;

/**
 * A task given to a TaskExecutor2: it runs with the context it was made for and the pool that runs it.
 */
public abstract class ScheduledTask implements Runnable {
    private final int priority;
    private final TaskContext taskContext;
    private PoolContext poolContext;
    private final boolean runDirectly;

    public ScheduledTask(int priority, TaskContext taskContext, PoolContext poolContext, boolean runDirectly) {
        this.priority = priority;
        this.taskContext = taskContext;
        this.poolContext = poolContext;
        this.runDirectly = runDirectly;
    }

    public abstract void run(TaskContext taskContext, PoolContext poolContext);

    @Override
    public final void run() {
        run(taskContext, poolContext);
    }

    public int getPriority() {
        return priority;
    }

    public boolean canRunDirectly() {
        return runDirectly;
    }
}
