/*
 * Minimal queue contract: post a runnable and get the queue back for chaining.
 */
package unnamed;

public interface TaskQueue {
    public TaskQueue post(Runnable runnable);
}
