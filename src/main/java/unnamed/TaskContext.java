package unnamed;

/**
 * What a scheduled task was started for (the consumer waiting on its result); null when none.
 */
public interface TaskContext {
}
