/*
 * Callback with no arguments, for a cancellation.
 */
package unnamed;

public interface CancelListener {

    void onCancelled();
}
