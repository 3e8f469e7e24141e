/*
 * Reports per-topic sync success, or failure with an error code and message.
 */
package unnamed;

public interface SyncCallback {
    void onSuccess(String topic);

    void onError(String topic, String errorCode, String errorMsg);
}
