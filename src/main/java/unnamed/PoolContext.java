package unnamed;

/**
 * The queue or pool that runs a scheduled task, handed to the task when it runs; null when none.
 */
public interface PoolContext {
}
