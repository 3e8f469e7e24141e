/*
 * Receives an error message as text; callModule passes one to dispatchCall.
 */
package unnamed;

public interface ErrorCallback {
    public void onError(String errorMessage);
}
