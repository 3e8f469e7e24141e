/*
 * Decides whether a job should run in the process with the given name.
 */
package unnamed;

public interface ProcessFilter {
    boolean accepts(String processName);
}
