/*
 * Callback with no arguments, for a refresh request.
 */
package unnamed;

public interface RefreshRequestListener {
    void onRefreshRequested();
}
