/*
 * Static entry points that move sync work onto TaskExecutor so callers do not block. They cover
 * startup setup, upward upload of one row or of raw data, and failure reporting. saveResponse is
 * the exception: it hands the response to FrameDispatcher on the caller's own thread.
 */
package unnamed;

import com.milavan.wireless.cdss.data.DataRowDO;

import java.util.ArrayList;

public class ChannelDispatcher {
    public static void initAsync(final String... topics) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                AppVersionUpdater.ensureAppVersion();
                TopicSyncRequests.init();
            }
        });
    }

    public static void uploadRow(final String topic, final DataRowDO dataRowDO, final String requestId) {
        // The single row is wrapped in a list because sendUpward takes a batch.
        final ArrayList<DataRowDO> dataRows = new ArrayList<DataRowDO>();
        dataRows.add(dataRowDO);
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                TopicSyncRequests.sendUpward(topic, dataRows, requestId);
            }
        });
    }

    public static void uploadData(final String topic, final String data, final String requestId) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                TopicSyncRequests.sendUpwardRequest(topic, data, requestId);
            }
        });
    }

    public static void saveResponse(String response, String requestId) {
        FrameDispatcher.dispatchFrame(response, requestId);
    }

    public static void notifyFailure(String[] topics, String requestId, String errorCode) {
        // Topics leave the initing set before the callback lookup, so they are cleared even when
        // no callback is registered for the request id.
        InitingTopics.removeIniting(topics);
        RequestCallback callback = FrameDispatcher.rpcCallbacks.get(requestId);
        if (null != callback) {
            callback.onFailed(errorCode, "Channel Error");
        }
    }
}
