/*
 * Handles the RPC side of the sync channel; sendRequest only logs the payload. onResponse and
 * onFailed log, report to the monitor listener on the calling thread, then continue on
 * DoradoExecutorService, where topics are notified and the stored RequestInfo is fetched by
 * dataId. A response with a body goes to SyncFacade.dispatchDownward under the request id taken
 * from its payload, falling back to the stored one. A failure goes to SyncFacade.failChannel and
 * may raise an alarm.
 */
package com.milavan.wireless.cdss.core.channel.rpc;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.cdss.CDSS;
import com.milavan.wireless.cdss.CDSSContext;
import com.milavan.wireless.cdss.core.DoradoExecutorService;
import com.milavan.wireless.cdss.core.channel.BaseProcessor;
import com.milavan.wireless.cdss.core.facade.SyncFacade;
import com.milavan.wireless.cdss.monitor.alarm.AlarmMonitor;
import com.milavan.wireless.cdss.utils.CDSSLogger;

public class RpcChannelProcessorImpl extends BaseProcessor implements RpcChannelProcessor {

    @Override
    public void sendRequest(String data) {
        // The full payload is logged only in debug mode; otherwise just the event is recorded.
        if (CDSSContext.debugMode) {
            CDSSLogger.i("MTOP", "dorado:sendData: {}", data);
        } else {
            CDSSLogger.i("MTOP", "dorado:sendData");
        }
    }

    @Override
    public void onResponse(final String data, final String dataId) {
        CDSSLogger.i("MTOP", "dorado:onResponse. dataId:{}, data: {}", dataId, data);
        if (CDSS.getMonitorListener() != null) {
            CDSS.getMonitorListener().onSuccess("dorado_sc_send");
        }
        // Topic notification runs before dispatch, so listeners learn of success even when the
        // body is empty and nothing is dispatched.
        DoradoExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                notifyTopics(dataId, true, "200");
                if (!TextUtils.isEmpty(data)) {
                    // RequestInfo comes from BaseProcessor by dataId; its requestId is used only
                    // when the payload has none.
                    RequestInfo requestInfo = getRequestInfo(dataId);
                    String requestId = extractRequestId(data, requestInfo.requestId);
                    SyncFacade.dispatchDownward(data, requestId);
                }
            }
        });
    }

    /**
     * Example: {"content":{"requestId":"r7"}} yields "r7"; a missing content object, a missing key
     * or a parse error yields the passed-in id. Only the camelCase key is read here.
     */
    private String extractRequestId(String data, String requestId) {
        if (TextUtils.isEmpty(data)) {
            return requestId;
        }
        try {
            JSONObject jsonObject = JSON.parseObject(data);
            if (jsonObject.containsKey("content")) {
                JSONObject content = jsonObject.getJSONObject("content");
                if (content != null && content.containsKey("requestId")) {
                    requestId = content.getString("requestId");
                }
            }
        } catch (JSONException e) {
            CDSSLogger.e("DATA", "onData json parse error", e);
        }
        return requestId;
    }


    @Override
    public void onFailed(final String dataId, final String errorCode, final String errorMessage) {
        CDSSLogger.i("MTOP", "dorado:onFailed. dataId: {}, errorCode: {}, errorMessage: {}", dataId, errorCode, errorMessage);
        if (CDSS.getMonitorListener() != null) {
            CDSS.getMonitorListener().onFailed("dorado_sc_send", errorCode, CDSSContext.getContextInfo() + "|" + errorMessage);
        }
        DoradoExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                // Topic listeners hear of the failure, with its error code, before the channel
                // itself is failed.
                notifyTopics(dataId, false, errorCode);
                RequestInfo requestInfo = getRequestInfo(dataId);
                SyncFacade.failChannel(requestInfo.topics, requestInfo.requestId, errorCode);
                if ("init".equals(requestInfo.requestId)) {
                    AlarmMonitor.recordErrorWithTopics("1001", requestInfo.topics, "mtop-" + errorCode + "-" + errorMessage);
                } else if ("sequence".equals(requestInfo.requestId)) {
                    AlarmMonitor.recordErrorWithTopics("1003", requestInfo.topics, "mtop-" + errorCode + "-" + errorMessage);
                } else if ("data".equals(requestInfo.requestId)) {
                    AlarmMonitor.recordErrorWithTopics("1005", requestInfo.topics, "mtop-" + errorCode + "-" + errorMessage);
                } else if ("upward".equals(requestInfo.requestId)) {
                    AlarmMonitor.recordErrorWithTopics("1007", requestInfo.topics, "mtop-" + errorCode + "-" + errorMessage);
                }
            }
        });
    }

    // No-op for the RPC channel
    @Override
    public void onData(String serviceId, String dataId, String data) {
    }

    /**
     * A failed topic needs nothing more here: its listener was told in notifyTopics.
     */
    @Override
    protected void handleSendFailure(String topics, String errorCode, String dataid) {
    }
}
