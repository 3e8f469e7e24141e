package com.taobao.cainiao.logistic.hybrid.bifrost.utils;

import android.content.Context;

import com.taobao.cainiao.logistic.hybrid.model.CNHybridResponse;

/**
 * Sends a gateway request that a page of the logistic detail describes (its API, version and
 * parameters as JSON) and hands the answer back: success with the data, or failure with the
 * network error. The app's hybrid HybridMtopUtils does the request.
 */
public class HybridMtopUtils {

    public interface HybridMtopResponseListener {
        void responseCallback(CNHybridResponse response);
    }

    public void sendRequest(Context context, String mtopParams, final HybridMtopResponseListener listener) {
        new com.milavan.wireless.components.hybrid.utils.HybridMtopUtils().requesMtop(context, mtopParams,
                new com.milavan.wireless.components.hybrid.utils.HybridMtopUtils.HybridMtopResponseListener() {
                    @Override
                    public void responseCallback(com.milavan.wireless.components.hybrid.model.CNHybridResponse response) {
                        if (listener != null) {
                            listener.responseCallback(response);
                        }
                    }
                });
    }
}
