/*
 * Queries mtop.taobao.miniapp.is.my.favor at version 1.0 like CheckFavorClient, but binds the
 * whole "data" object into a CheckFavorModel instead of reading a single flag. The success parser
 * and the failure parser read the body the same way, so a failed call can still return a model.
 * Both transport callbacks rebuild the result with buildResponse and choose the listener method by
 * outcome: anything with data goes to onSuccess, and a failure without data goes to onFailure.
 */
package com.taobao.windmill.bundle.network.request.favor;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.windmill.bundle.network.AsyncMtopRequestClient;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import unnamed.RequestParams;
import unnamed.MtopRequestListener;
import unnamed.MtopResponseWrapper;

public class CheckFavorClientV2 extends AsyncMtopRequestClient<RequestParams, CheckFavorModel> {

    public CheckFavorClientV2(RequestParams params, MtopRequestListener<CheckFavorModel> requestListener) {
        super(params, requestListener);
    }

    public void request() {
        executeAysnc();
    }

    @Override
    protected String getApiVersion() {
        return "1.0";
    }

    @Override
    protected String getApiName() {
        return "mtop.taobao.miniapp.is.my.favor";
    }

    @Override
    protected CheckFavorModel configSuccessResponse(String responseStr) {
        CheckFavorModel result = null;

        if (!TextUtils.isEmpty(responseStr)) {
            final JSONObject json = JSON.parseObject(responseStr);
            final JSONObject dataJson = json.getJSONObject("data");
            if (dataJson != null && !dataJson.isEmpty()) {
                // Re-serializing the "data" object and parsing it again binds its fields onto
                // CheckFavorModel. An empty body, or a missing or empty "data", leaves null.
                result = JSON.parseObject(dataJson.toJSONString(), CheckFavorModel.class);
            }
        }

        return result;
    }

    @Override
    protected CheckFavorModel configFailureResponse(String responseStr) {
        CheckFavorModel result = null;

        // Same parse as on success, so an error body such as {"data":{...}} still yields a model,
        // which the callbacks below forward to onSuccess.
        if (!TextUtils.isEmpty(responseStr)) {
            final JSONObject json = JSON.parseObject(responseStr);
            final JSONObject dataJson = json.getJSONObject("data");
            if (dataJson != null && !dataJson.isEmpty()) {
                result = JSON.parseObject(dataJson.toJSONString(), CheckFavorModel.class);
            }
        }

        return result;
    }

    @Override
    public void onSuccess(int requestType, MtopResponse response, BaseOutDo baseOutDo, Object requestContext) {
        // If there is no listener, the response is dropped without any callback.
        final MtopRequestListener requestListener = (MtopRequestListener) mRequestListenerRef.get();
        if (requestListener != null) {
            // The try also wraps the listener's own onSuccess call, so an exception thrown there
            // leads to a second call, this time to onFailure.
            try {
                final MtopResponseWrapper.MtopResult mtopResult = buildResponse(response);
                // only a failed response without any data is reported as failure
                if (!mtopResult.success && mtopResult.data == null) {
                    requestListener.onFailure(response);
                } else {
                    requestListener.onSuccess(mtopResult.data);
                }
            } catch (Exception e) {
                requestListener.onFailure(response);
            }
        }
    }

    @Override
    public void onError(int requestType, MtopResponse response, Object requestContext) {
        final MtopRequestListener requestListener = (MtopRequestListener) mRequestListenerRef.get();
        if (requestListener != null) {
            try {
                final MtopResponseWrapper.MtopResult mtopResult = buildResponse(response);
                // an error response that still carries data is delivered as success
                if (!mtopResult.success && mtopResult.data == null) {
                    requestListener.onFailure(response);
                } else {
                    requestListener.onSuccess(mtopResult.data);
                }
            } catch (Exception e) {
                requestListener.onFailure(response);
            }
        }
    }
}
