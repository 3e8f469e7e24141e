/*
 * Fetches account information for an app and maps the reply onto GetServiceAccountResult. On
 * success the body is decoded as JSON, and the "data" and then "result" objects are unwrapped
 * before mapping. On failure parseEmptyResult yields null. The parsed object, or null, is what the
 * CommonListener receives.
 */
package com.alibaba.triver.kit.favor;

import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.kit.api.network.AsyncRequestClient;
import com.alibaba.triver.kit.api.network.CommonListener;

public class GetServiceAccountInfoClient extends AsyncRequestClient {

    public GetServiceAccountInfoClient(GetServiceAccountInfoParam param, CommonListener<GetServiceAccountResult, GetServiceAccountResult> callback) {
        super(param, callback);
    }

    @Override
    protected Object parseFailureResponse(byte[] data) {
        return parseEmptyResult(data);
    }

    @Override
    protected Object parseSuccessResponse(byte[] data) {
        return parseServiceAccountInfo(data);
    }

    /**
     * Each level that is missing or empty returns null before any mapping is done. A parse or
     * mapping exception is logged and also gives null, because result is only assigned on the
     * final successful step.
     */
    protected GetServiceAccountResult parseServiceAccountInfo(byte[] data) {
        GetServiceAccountResult result = null;
        try {
            if ((data == null) || (data.length == 0)) {
                return null;
            }

            String jsonTxt = new String(data);
            JSONObject response = JSON.parseObject(jsonTxt);
            JSONObject responseData = response.getJSONObject("data");
            if (responseData == null || responseData.isEmpty()) {
                return null;
            }

            JSONObject resultJson = responseData.getJSONObject("result");
            if (resultJson == null || resultJson.isEmpty()) {
                return null;
            }

            result = resultJson.toJavaObject(GetServiceAccountResult.class);
        } catch (Exception e) {
            RVLogger.e("GetServiceAccountInfoCl", e);
        }
        return  result;
    }

    /**
     * Failure bodies are ignored by default, so onError is called with a null result unless a
     * subclass overrides this.
     */
    protected GetServiceAccountResult parseEmptyResult(byte[] data) {
        return null;
    }
}
