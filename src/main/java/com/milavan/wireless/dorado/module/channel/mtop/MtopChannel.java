/*
 * Sends request text over the gateway channel and relays the outcome to an optional
 * RpcChannelProcessor. sendData builds a request holding the content and device utdid, sends it
 * under this channel's request type with a dataId built from the prefix and arguments, then gives
 * the same content to the processor. The onEvent overloads take the success response and error
 * events, and pass either the result JSON or the error code and message, with the dataId, on to
 * the processor. Until setRpcChannelProcessor is called, requests are still sent, but results are
 * only logged.
 */
package com.milavan.wireless.dorado.module.channel.mtop;

import android.content.Context;

import com.milavan.wireless.cdss.CDSSContext;
import com.milavan.wireless.cdss.core.channel.rpc.RpcChannelProcessor;
import com.milavan.wireless.cdss.utils.CDSSLogger;

public class MtopChannel extends BaseAPI {
    private static final String TAG = "MtopChannel";
    private RpcChannelProcessor processor;

    public MtopChannel(Context context) {
        super(context);
    }

    @Override
    public int getRequestType() {
        // Type 0 tags both the outgoing request and the error events. onEvent(MtopErrorEvent)
        // drops errors of any other type, so the two must stay in step.
        return 0;
    }

    /**
     * 请求信息
     *
     * @param requestContent 请求内容
     * @param dataPrefix     用于生成dataId的前缀
     * @param dataArgs       用于生成dataId的参数
     */
    @Override
    public void sendData(String requestContent, String dataPrefix, String... dataArgs) {
        CDSSLogger.i(TAG, "dorado:mtop sendData: ");
        MtopMilavanDoradoClientRequestServiceRequestRequest request = new MtopMilavanDoradoClientRequestServiceRequestRequest();
        request.requestContent = requestContent;
        request.utdid = CDSSContext.utdid;

        // The dataId travels with the request and comes back on the response or error, so the
        // processor can match results to requests.
        String dataId = genDataId(dataPrefix, dataArgs);
        mMtopUtil.sendRequest(request, getRequestType(), MtopMilavanDoradoClientRequestServiceRequestResponse.class,
                dataId);

        if (processor != null) {
            processor.sendRequest(requestContent);
        }
    }

    public void onEvent(MtopMilavanDoradoClientRequestServiceRequestResponse response) {
        // A response without a data body is dropped and the processor is not told.
        if (response != null && response.getData() != null) {
            String responeJSON = response.getData().result;
            CDSSLogger.i("dorado:", "MtopChannel response: " + responeJSON);

            if (processor != null) {
                processor.onResponse(responeJSON, response.dataId);
            }
        }
    }

    public void onEvent(MtopErrorEvent mtopErrorEvent) {
        // Errors from requests of other types arrive as the same event class, so they are skipped
        // here.
        if (mtopErrorEvent.getRequestType() != getRequestType()) {
            return;
        }
        if (this.isIgnorableError(mtopErrorEvent)) {
            return;
        }
        CDSSLogger.g("dorado_mtop", 2000);
        if (processor != null) {
            processor.onFailed(mtopErrorEvent.dataId, mtopErrorEvent.getRetCode(), mtopErrorEvent.getRetMsg());
        }
    }

    /**
     * Network errors and the DEVICE_INIT_LOCKED code never reach onFailed.
     */
    private boolean isIgnorableError(MtopErrorEvent mtopErrorEvent) {
        return mtopErrorEvent.isNetworkError()
                || "DEVICE_INIT_LOCKED".equals(mtopErrorEvent.getRetCode());
    }

    @Override
    public void setRpcChannelProcessor(RpcChannelProcessor processor) {
        this.processor = processor;
    }
}
