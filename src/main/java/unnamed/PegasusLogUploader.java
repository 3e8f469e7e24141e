/*
 * Sends a log JSON payload over the CDSS channel under the pegasus_upload topic. When a success
 * callback arrives for that same request, every stored log record is deleted. Empty content is
 * ignored, and failures are only logged.
 */
package unnamed;

import android.text.TextUtils;

import com.milavan.wireless.pegasus.model.PegasusLog;

/**
 * it's responsible to upload log through CDSS
 */
public class PegasusLogUploader {

    private static final String TAG = PegasusLogUploader.class.getName();

    public PegasusLogUploader() {

    }

    /**
     * upload a json, you can use PegasusLogJson.toJson() to get one json.
     *
     * @param content the json content to upload
     */
    public void upload(String content) {

        if (TextUtils.isEmpty(content)) {
            return;
        }

        // The request id is the content's hash code, so identical payloads share an id and the
        // callbacks below match on it.
        final String requestId = String.valueOf(content.hashCode());

        PegasusLogger.info(TAG, "Channel uplink. Request id: " + requestId + ". Content: " + content);
        CdssManager.forwardData("pegasus_upload", content, requestId);
        // The handler is registered after the data is forwarded. A callback on this topic that
        // carries another request's id is ignored by both branches.
        CdssManager.registerTopicHandler("pegasus_upload", new UpwardRequestListener() {

            @Override
            public void onSuccess(String topic, String callbackRequestId, String response) {
                if ("pegasus_upload".equals(topic) && requestId.equals(callbackRequestId)) {
                    PegasusLogger.info(TAG, "Channel uplink success. Request id: " + callbackRequestId);
                    PegasusDao.getInstance().deleteAll(PegasusLog.class);
                }
            }

            @Override
            public void onFail(String topic, String errorCode, String callbackRequestId, String response) {
                if ("pegasus_upload".equals(topic) && requestId.equals(callbackRequestId)) {
                    PegasusLogger.info(TAG, "Channel uplink failed. Request id: " + callbackRequestId + ". Error code: " + errorCode);
                }
            }
        });
    }
}
