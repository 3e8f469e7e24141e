/*
 * A unit of work that returns a value, possibly on another thread.
 */
package unnamed;

public interface ResultAction<Out> {
    Out call();
}
