package unnamed;

/**
 * Takes scheduled tasks (a frame render, a decode) and runs them on its threads.
 */
public interface TaskExecutor2 {
    void schedule(ScheduledTask task);
}
