/*
 * Listener that only logs failures with their topic, error code and request id; success does
 * nothing, and the message is never logged.
 */
package unnamed;

public class UpwardRequestLogListener implements UpwardRequestListener {
    @Override
    public void onSuccess(String topic, String requestId, String message) {
    }

    @Override
    public void onFail(String topic, String errorCode, String requestId, String message) {
        DoradoLog.info("UpwardRequestChannelResponseListener", "UpwardRequestChannelResponseListener.onFail() enter topic=" + topic + ",errorCode=" + errorCode + ",requestId=" + requestId);
    }
}
