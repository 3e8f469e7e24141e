/*
 * Single-method callback interface through which a Throwable is passed to a listener.
 */
package unnamed;

public interface ThrowableCallback {
    void onError(Throwable error);
}
