/*
 * Handles traffic on the keep-alive channel. sendData registers each request with
 * KeepAliveChannelRequestManager. onData decodes incoming bytes as UTF-8 JSON on
 * DoradoExecutorService, records first and second responses, triggers re-initialization for
 * command_type 2, and passes unfiltered payloads to SyncFacade.dispatchDownward. onSendData and
 * onResponse both go through handleResponseResult, which on failure sets
 * StatusManager.keepAliveHealthy to false and raises an alarm by request kind; a later onData sets
 * the flag back to true, so the two together steer StatusManager.canUseKeepAlive.
 */
package com.milavan.wireless.cdss.core.channel.keepalive;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.cdss.CDSS;
import com.milavan.wireless.cdss.CDSSContext;
import com.milavan.wireless.cdss.DoradoTestInfo;
import com.milavan.wireless.cdss.core.DoradoExecutorService;
import com.milavan.wireless.cdss.core.channel.BaseProcessor;
import com.milavan.wireless.cdss.core.channel.StatusManager;
import com.milavan.wireless.cdss.core.facade.SyncFacade;
import com.milavan.wireless.cdss.monitor.alarm.AlarmMonitor;
import com.milavan.wireless.cdss.monitor.init.InitMonitor;
import com.milavan.wireless.cdss.utils.CDSSLogger;
import com.milavan.wireless.cdss.utils.JSONUtil;

import java.nio.charset.Charset;

public class KeepAliveChannelProcessorImpl extends BaseProcessor implements KeepAliveChannelProcessor {
    transient public static volatile IpChange $ipChange;

    public KeepAliveChannelProcessorImpl() {
    }

    /**
     * Only logs and hands the data, topics and binId to the request manager; note the argument
     * order differs from this method's parameters.
     */
    @Override
    public void sendData(String binId, String[] topics, String data) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("d41556a6", new Object[]{this, binId, topics, data});
        } else {
            CDSSLogger.i("REQUEST", "dorado:accs sendRequest: " + binId);
            // The request manager later matches replies by requestId in shouldFilterResponse.
            KeepAliveChannelRequestManager.getInstance().addRequest(data, topics, binId);
        }

    }

    @Override
    public void onData(String serviceId, String dataId, byte[] data) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("20c4430b", new Object[]{this, serviceId, dataId, data});
        } else if (DoradoTestInfo.testFlag) {
            CDSSLogger.i("DATA", "dorado:KeepAliveChannelProcessorImpl：ignoreAccsOnData=true");
        } else {
            // Any arrival counts as proof of health, set before the null and empty checks, so even
            // an empty payload resets it; unless forceKeepAlive is set, canUseKeepAlive then
            // returns false.
            StatusManager.keepAliveHealthy = true;
            if (data == null) {
                CDSSLogger.i("DATA", "dorado:KeepAliveChannelProcessorImpl：data=null");
            } else {
                // Naming UTF-8 explicitly keeps decoding independent of the platform's default
                // charset.
                String strData = new String(data, Charset.forName("UTF-8"));
                if (TextUtils.isEmpty(strData)) {
                    CDSSLogger.i("DATA", "dorado:KeepAliveChannelProcessorImpl：strdata=null");
                } else {
                    // Parsing and dispatch run on the executor, off the caller's thread; strData
                    // is captured by the Runnable.
                    DoradoExecutorService.execute(new Runnable() {
                        transient public static volatile IpChange $ipChange;

                        @Override
                        public void run() {
                            IpChange ipChange$ = $ipChange;
                            if (ipChange$ instanceof IpChange) {
                                ipChange$.ipc$dispatch("5c510192", new Object[]{this});
                            } else {
                                CDSSLogger.i("DATA", "dorado:onData " + strData);

                                // These defaults stay in place when parsing fails or the keys are
                                // absent, and are still passed to shouldFilterResponse.
                                String requestId = null;
                                int source = 0;

                                try {
                                    JSONObject jsonObject = JSON.parseObject(strData);
                                    if (jsonObject.containsKey("content")) {
                                        requestId = jsonObject.getJSONObject("content").getString("requestId");
                                    }
                                    // 记录第一次返回和第二次返回情况
                                    if (strData.contains("\"response_type\":1")){
                                            // The match is on raw text, so the pair must appear
                                            // exactly as "response_type":1 with no space after the
                                            // colon, anywhere in the payload.
                                            InitMonitor.getInstance().onFirstResponse(requestId);
                                    }else if (strData.contains("\"response_type\":2")){
                                        InitMonitor.getInstance().onSecondResponse(requestId);
                                    }
                                    // JSONUtil.getInt falls back to 0, so a payload without source
                                    // or command_type behaves as source 0 and no re-init.
                                    source = JSONUtil.getInt(jsonObject, "source", 0);
                                    int cmdType = JSONUtil.getInt(jsonObject, "command_type", 0);
                                    if (cmdType == 2) {
                                        // command_type 为 2 时重新初始化
                                        if (CDSS.getReInitTopicListener() != null) {
                                            CDSS.getReInitTopicListener().reInit();
                                        }
                                    }
                                } catch (JSONException e) {
                                    // A parse error is only logged; execution continues to the
                                    // filter with whatever requestId and source were set before
                                    // the failure.
                                    CDSSLogger.e("DATA", "onData json parse error", e);
                                }
                                // shouldFilterResponse decides from the requestId and source; only
                                // payloads it does not filter reach SyncFacade.dispatchDownward.
                                if (!KeepAliveChannelRequestManager.getInstance().shouldFilterResponse(requestId, source)) {
                                    CDSSLogger.i("KeepAliveChannelProcessorImpl", "DORADO: accs onData 调用到SyncFacade.notifyUpdate(strData, requestId)");
                                    SyncFacade.dispatchDownward(strData, requestId);
                                }
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onSendData(final boolean success, final String dataId, final int errorCode, final String data) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("2d16607", new Object[]{this, success, dataId, errorCode, data});
        } else {
            handleResponseResult(success, dataId, errorCode, data);
            DoradoExecutorService.execute(new Runnable() {
                transient public static volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange$ = $ipChange;
                    if (ipChange$ instanceof IpChange) {
                        ipChange$.ipc$dispatch("5c510192", new Object[]{this});
                    } else {
                        // On failure the topics and requestId come from the dataId lookup; an
                        // unknown dataId skips failChannel.
                        reportSendResult(KeepAliveChannelProcessorImpl.this, dataId, success, String.valueOf(errorCode));
                        if (!success) {
                            RequestInfo requestInfo = getRequestInfo(KeepAliveChannelProcessorImpl.this, dataId);
                            if (requestInfo != null) {
                                SyncFacade.failChannel(requestInfo.topics, requestInfo.requestId, String.valueOf(errorCode));
                            }
                        }

                    }
                }
            });
        }

    }

    @Override
    public void onResponse(boolean success, String dataId, int errorCode, byte[] resData, String encodeType) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("8d3a363d", new Object[]{this, success, dataId, errorCode, resData, encodeType});
        } else {
            handleResponseResult(success, dataId, errorCode, encodeType);
        }

    }

    /**
     * On failure the request kind picks the alarm code: init gives 1001, sequence 1003, data 1005,
     * upward 1007; any other requestId raises no alarm. For example, errorCode 300 on a data
     * request with detail x records 1005 with "accs-300-x".
     */
    private void handleResponseResult(boolean success, String dataId, int errorCode, String data) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("a418017", new Object[]{this, success, dataId, errorCode, data});
        } else if (!success) {
            CDSSLogger.i("KeepAliveChannel", "useKeepAliveConnection fail downgrade mtop!");
            StatusManager.keepAliveHealthy = false;
            if (CDSS.getMonitorListener() != null) {
                CDSS.getMonitorListener().onFailed("dorado_lc_send", String.valueOf(errorCode), CDSSContext.getCurrentUserId());
            }

            RequestInfo requestInfo = getRequestInfo(dataId);
            // An unknown dataId still leaves the channel marked unhealthy and the monitor told,
            // but skips the alarm.
            if (requestInfo == null) {
                return;
            }

            if ("init".equals(requestInfo.requestId)) {
                AlarmMonitor.recordErrorWithTopics("1001", requestInfo.topics, "accs-" + errorCode + "-" + data);
            } else if ("sequence".equals(requestInfo.requestId)) {
                AlarmMonitor.recordErrorWithTopics("1003", requestInfo.topics, "accs-" + errorCode + "-" + data);
            } else if ("data".equals(requestInfo.requestId)) {
                AlarmMonitor.recordErrorWithTopics("1005", requestInfo.topics, "accs-" + errorCode + "-" + data);
            } else if ("upward".equals(requestInfo.requestId)) {
                AlarmMonitor.recordErrorWithTopics("1007", requestInfo.topics, "accs-" + errorCode + "-" + data);
            }
        } else {
            // Success only reports to the monitor; it does not set keepAliveHealthy back to true,
            // which only onData does.
            if (CDSS.getMonitorListener() != null) {
                CDSS.getMonitorListener().onSuccess("dorado_lc_send");
            }

        }
    }

    /**
     * Static wrapper that the Runnable in onSendData calls; it delegates to the processor's
     * notifyTopics.
     */
    public static void reportSendResult(KeepAliveChannelProcessorImpl processor, String dataId, boolean success, String errorCode) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("6c7f3f37", new Object[]{processor, dataId, success, errorCode});
        } else {
            processor.notifyTopics(dataId, success, errorCode);
        }

    }

    /**
     * Static wrapper over the instance lookup by dataId, used from the Runnable in onSendData.
     */
    public static RequestInfo getRequestInfo(KeepAliveChannelProcessorImpl processor, String dataId) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            return (RequestInfo) ipChange$.ipc$dispatch("8dae79ba", new Object[]{processor, dataId});
        } else {
            return processor.getRequestInfo(dataId);
        }
    }

    /**
     * Always throws InstantReloadException with the signature and its hash code.
     */
    public static Object ipc$super(KeepAliveChannelProcessorImpl processor, String methodSignature, Object... args)
            throws InstantReloadException {
        methodSignature.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodSignature,
                Integer.valueOf(methodSignature.hashCode()),
                "com/milavan/wireless/cdss/core/channel/keepalive/KeepAliveChannelProcessorImpl"));
    }

    /**
     * Without a non-null $ipChange this method does nothing.
     */
    @Override
    public void notifySent(String first, String second, String third) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("28ff030f", new Object[]{this, first, second, third});
        }
    }

    /**
     * A failed topic needs nothing more here: its listener was told in notifyTopics.
     */
    @Override
    protected void handleSendFailure(String topics, String errorCode, String dataid) {
    }
}
