/*
 * Receives a HybridResult through one handle call.
 */
package unnamed;

public interface ResultCallback {
    void handle(HybridResult result);
}
