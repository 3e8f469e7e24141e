/*
 * Handles results from the mtop channel. Each response or failure is first reported to the sync
 * listener under dorado_sc_send on the caller's thread. Topic notification and delivery of the
 * response or failure then run on TaskExecutor. The request id and topics for a data id come from
 * getRequestInfo.
 */
package unnamed;

import android.text.TextUtils;

import com.milavan.wireless.cdss.core.channel.BaseProcessor;

public class MtopChannelProcessor extends BaseProcessor implements MtopCallback {
    @Override
    public void sendData(String data) {
        // The payload is logged only when the custom flag is set; otherwise only the call itself
        // is logged.
        if (CdssConfig.isCustomFlag) {
            DoradoLog.info("MTOP", "sendData: {}", data);
        } else {
            DoradoLog.info("MTOP", "sendData");
        }
    }

    @Override
    public void onResponse(final String data, final String dataId) {
        DoradoLog.info("MTOP", "onResponse. dataId:{}, data: {}", dataId, data);
        if (CdssManager.getSyncListener() != null) {
            CdssManager.getSyncListener().onSuccess("dorado_sc_send");
        }
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Topics are told of success with code 200 even when the body is empty; only a
                // non-empty body is saved.
                MtopChannelProcessor.this.notifyTopics(dataId, true, "200");
                if (!TextUtils.isEmpty(data)) {
                    RequestInfo requestInfo = MtopChannelProcessor.this.getRequestInfo(dataId);
                    ChannelDispatcher.saveResponse(data, requestInfo.requestId);
                }
            }
        });
    }

    @Override
    public void onFailure(final String dataId, final String errorCode, final String errorMessage) {
        DoradoLog.info("MTOP", "onFailed. dataId: {}, errorCode: {}, errorMessage: {}", dataId, errorCode, errorMessage);
        if (CdssManager.getSyncListener() != null) {
            // The detail joins the user id and the message with a pipe, e.g. user 42 and message
            // timeout give 42|timeout.
            CdssManager.getSyncListener().onError("dorado_sc_send", errorCode, CdssConfig.getUserId() + "|" + errorMessage);
        }
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                MtopChannelProcessor.this.notifyTopics(dataId, false, errorCode);
                RequestInfo requestInfo = MtopChannelProcessor.this.getRequestInfo(dataId);
                ChannelDispatcher.notifyFailure(requestInfo.topics, requestInfo.requestId, errorCode);
            }
        });
    }

    @Override
    protected void handleSendFailure(String dataId, String errorCode, String errorMessage) {
    }
}
