/* Stand-in for the mini-app kit's gateway client: executeAsync sends the parameters' API through the gateway stand-in (mtopsdk) and hands the answer's body to the subclass to parse, then to the listener. */
package com.alibaba.triver.kit.api.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.triver.kit.api.model.RequestParams;

import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

public abstract class AsyncRequestClient<P extends RequestParams, S, F> {
    protected P mParams;
    protected CommonListener<S, F> mListener;

    public AsyncRequestClient(P params, CommonListener<S, F> listener) {
        this.mParams = params;
        this.mListener = listener;
    }

    public void executeAsync() {
        MtopRequest request = new MtopRequest();
        request.setApiName(mParams.api);
        request.setVersion(mParams.version);
        request.setNeedEcode(mParams.needLogin);
        request.setNeedSession(mParams.needLogin);
        request.setData(JSON.toJSONString(mParams.toMap()));
        Mtop.instance(null).build(request, null).addListener(new MtopCallback.MtopFinishListener() {
            @Override
            @SuppressWarnings("unchecked")
            public void onFinished(MtopFinishEvent event, Object context) {
                if (mListener == null) {
                    return;
                }
                MtopResponse response = event.getMtopResponse();
                if (response != null && response.isApiSuccess()) {
                    mListener.onSuccess((S) configSuccessResponse(response.getBytedata()));
                } else {
                    mListener.onFailure(response == null ? null : response.getRetCode(),
                            response == null ? null : response.getRetMsg(),
                            (F) configFailureResponse(response == null ? null : response.getBytedata()));
                }
            }
        }).asyncRequest();
    }

    /** The same as executeAsync. */
    public void send() {
        executeAsync();
    }

    protected Object configSuccessResponse(byte[] data) {
        return parseSuccessResponse(data);
    }

    protected Object configFailureResponse(byte[] data) {
        return parseFailureResponse(data);
    }

    protected Object parseSuccessResponse(byte[] data) {
        return null;
    }

    protected Object parseFailureResponse(byte[] data) {
        return null;
    }
}
