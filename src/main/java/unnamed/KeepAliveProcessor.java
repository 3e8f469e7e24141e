/*
 * Handles the keep-alive channel: it records each sent data id with its topics and request id,
 * turns pushed payloads into responses, and reports send outcomes. Outcome reporting to the sync
 * listener and the SenderSwitch.disableFastPath flag run on the caller's thread. Topic
 * notification, response saving and failure callbacks run later on TaskExecutor. Failure handling
 * reads the topics and request id for a data id through getRequestInfo.
 */
package unnamed;

import android.text.TextUtils;

import com.milavan.wireless.cdss.core.channel.BaseProcessor;
import com.milavan.wireless.cdss.core.channel.keepalive.KeepAliveChannelRequestManager;

import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

public class KeepAliveProcessor extends BaseProcessor implements SendListener {
    @Override
    public void onSendResult(String dataId, String[] topics, String requestId) {
        DoradoLog.info("REQUEST", "sendRequest: " + dataId);
        KeepAliveChannelRequestManager.getInstance().addRequest(dataId, topics, requestId);
    }
    @Override
    public void onData(String userId, String dataId, byte[] data) {
        if (!Flags.enabled) {
            // Any incoming data, even null or empty, sets disableFastPath before the payload is
            // examined.
            SenderSwitch.disableFastPath = true;
            if (data != null) {
                String payload = new String(data, Charset.forName("UTF-8"));
                if (!TextUtils.isEmpty(payload)) {
                    DoradoLog.info("DATA", "onData " + payload);
                    TaskExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            String requestId = null;
                            // These defaults hold when parsing fails, so an unparsable payload
                            // still reaches the filter and, unless filtered, is saved with a null
                            // request id.
                            int source = 0;
                            try {
                                JSONObject json = new JSONObject(payload);
                                // The request id sits under the content object; a missing content
                                // object or requestId leaves it null.
                                requestId = json.has("content") ? json.getJSONObject("content").optString("requestId", (String)null) : null;
                                source = json.optInt("source", 0);
                            } catch (JSONException ex) {
                                DoradoLog.error("DATA", "onData json parse error", ex);
                            }
                            if (KeepAliveChannelRequestManager.getInstance().shouldFilterResponse(requestId, source)) {
                                return;
                            }
                            ChannelDispatcher.saveResponse(payload, requestId);
                        }
                    });
                }
            }
        }
    }
    @Override
    public void onStatus(boolean success, final String dataId, final int code, String message) {
        // The outcome is reported synchronously, before the topic notification queued below.
        handleSendOutcome(success, dataId, code, message);
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                KeepAliveProcessor.this.notifyTopics(dataId, success, String.valueOf(code));
                if (!success) {
                    RequestInfo info = KeepAliveProcessor.this.getRequestInfo(dataId);
                    ChannelDispatcher.notifyFailure(info.topics, info.requestId, String.valueOf(code));
                }
            }
        });
    }
    @Override
    public void onBinaryResult(boolean success, String dataId, int code, byte[] data, String message) {
        // Binary results only report the outcome; they notify neither topics nor request
        // callbacks.
        handleSendOutcome(success, dataId, code, message);
    }
    private void handleSendOutcome(boolean success, String dataId, int code, String message) {
        if (!success) {
            DoradoLog.info("KeepAliveChannel", "useKeepAliveConnection fail downgrade mtop!");
            // A failed send clears disableFastPath, undoing what onData sets.
            SenderSwitch.disableFastPath = false;
            if (CdssManager.getSyncListener() != null) {
                CdssManager.getSyncListener().onError("dorado_lc_send", String.valueOf(code), CdssConfig.getUserId());
            }
        } else {
            if (CdssManager.getSyncListener() != null) {
                CdssManager.getSyncListener().onSuccess("dorado_lc_send");
            }
        }
    }
    @Override
    protected void handleSendFailure(String dataId, String code, String message) {
    }
}
