/*
 * Callback pair reporting either result data or an error with its message.
 */
package unnamed;

public interface RequestCallback {
    void onSuccess(String data);

    void onFailed(String error, String errorMsg);
}
