/*
 * Static entry points that queue sync work onto DoradoExecutorService so callers return at once,
 * then hand it to TopicSyncDispatcher: channel setup, topic refresh, unsubscription, upward pushes
 * of rows or raw data, and RPC requests. An RPC listener is stored in DownwardSync.rpcListeners
 * under its request id before the request is sent, and failChannel later looks listeners up by key
 * to report failure. dispatchDownward and failChannel do not use the executor and run on the
 * caller's thread.
 */
package com.milavan.wireless.cdss.core.facade;

import com.milavan.wireless.cdss.CdssFacade;
import com.milavan.wireless.cdss.RpcListener;
import com.milavan.wireless.cdss.core.DoradoExecutorService;
import com.milavan.wireless.cdss.core.DownwardSync;
import com.milavan.wireless.cdss.core.TopicFilter;
import com.milavan.wireless.cdss.core.TopicSyncDispatcher;
import com.milavan.wireless.cdss.core.channel.ChannelState;
import com.milavan.wireless.cdss.protocol.ProtocolBuilder;
import com.milavan.wireless.cdss.data.DataRowDO;
import com.milavan.wireless.cdss.data.request.RequestContent;
import com.milavan.wireless.cdss.protocol.request.RpcRequest;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppVersionUpdater;

public class SyncFacade {

    public static void initChannel() {
        DoradoExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                // Both steps run in one task, so the version step finishes before
                // TopicSyncDispatcher.init starts.
                AppVersionUpdater.ensureAppVersion();
                TopicSyncDispatcher.init();
            }
        });
    }

    public static void refreshChannel() {
        DoradoExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                // The flag is raised before topics are re-initialised and sequences synced. It is
                // cleared by a separate delayed task rather than when this work ends, so it stays
                // set for the delay whether the sync finishes sooner or later.
                ChannelState.refreshing = true;
                TopicSyncDispatcher.initTopics();
                TopicSyncDispatcher.syncSequence();

                // 5 秒后清除刷新标记
                CdssFacade.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ChannelState.refreshing = false;
                    }
                }, 5 * 1000);
            }
        });
    }

    public static void unsubscribeTopics(final String... topics) {
        DoradoExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                TopicSyncDispatcher.uninit(topics);
            }
        });

    }

    @Deprecated
    public static void resetSubscriptions(final String... topics) {
        DoradoExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                TopicSyncDispatcher.syncSequence();
            }
        });
    }

    public static void pushDataRows(final String topic, final List<DataRowDO> rows, final String requestId) {
        DoradoExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                TopicSyncDispatcher.upwardRequest(topic, rows, requestId);
            }
        });

    }

    /**
     * 上报一条数据
     */
    public static void pushDataRow(final String topic, final DataRowDO row, final String requestId) {
        // Wraps the single row in a one-element list so it takes the same upwardRequest path as
        // pushDataRows.
        List<DataRowDO> rows = new ArrayList<DataRowDO>();
        rows.add(row);
        DoradoExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                TopicSyncDispatcher.upwardRequest(topic, rows, requestId);
            }
        });
    }

    public static void pushData(final String topic, final String data, final String requestId) {
        DoradoExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                TopicSyncDispatcher.upwardRequestData(topic, data, requestId);
            }
        });
    }

    public static void sendRequest(final String topic, final String data, final RpcListener listener) {
        DoradoExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                RpcRequest request = ProtocolBuilder.buildRpcRequest(topic, data);
                // The listener is stored under the generated request id before the request goes
                // out, so a reply or failure for that id can find it; with a null listener nothing
                // is stored.
                if (listener != null) {
                    DownwardSync.rpcListeners.put(((RequestContent) request.content).request_id, listener);
                }
                TopicSyncDispatcher.sendBaseRequest(request, ((RequestContent) request.content).request_id, topic);
            }
        });
    }

    public static void dispatchDownward(String topic, String data) {
        // Unlike the queued entry points, this runs synchronously on the calling thread.
        DownwardSync.processFrame(topic, data);
    }

    public static void failChannel(String[] topicsNotQueued, String key, String requestId) {
        // The topics are removed from the filter even when no listener is found for the key.
        TopicFilter.removeTopics(topicsNotQueued);

        RpcListener rpcListener = DownwardSync.rpcListeners.get(key);
        if (rpcListener == null) {
            return;
        }
        // The listener is found by key but told of the failure with requestId, and the two
        // arguments need not be equal.
        rpcListener.onFailed(requestId, "Channel Error");
    }

}
