/*
 * A unit of work with no result, run by the thread queues.
 */
package unnamed;

public interface Action {
    void execute();
}
