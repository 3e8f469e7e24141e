/*
 * Callback for the success or failure of an upward request for a topic.
 */
package unnamed;

public interface UpwardRequestListener {
    void onSuccess(String topic, String requestId, String message);

    void onFail(String topic, String errorCode, String requestId, String message);
}
