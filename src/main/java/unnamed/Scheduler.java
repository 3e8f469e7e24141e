package unnamed;

/**
 * Hands out the executors that the image pipeline runs its work on.
 */
public interface Scheduler {
    TaskExecutor getSecondaryExecutor();

    /**
     * The executor that renders animation frames: the secondary one unless a scheduler gives its own.
     */
    default TaskExecutor2 getExecutor() {
        final TaskExecutor executor = getSecondaryExecutor();
        return new TaskExecutor2() {
            @Override
            public void schedule(ScheduledTask task) {
                executor.dispatch(task);
            }
        };
    }
}
