/*
 * Calls mtop.taobao.miniapp.user.track.record at version 1.0 and returns the "result" value from
 * the response's "data" as a string. A failed call yields null.
 */
package com.taobao.windmill.bundle.network.request.footprint;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.windmill.bundle.network.AsyncMtopRequestClient;

import unnamed.RequestParams;
import unnamed.MtopRequestListener;

public class AddFootprintClient extends AsyncMtopRequestClient<RequestParams, String> {

    public AddFootprintClient(RequestParams params, MtopRequestListener<String> requestListener) {
        super(params, requestListener);
    }

    @Override
    protected String getApiName() {
        return "mtop.taobao.miniapp.user.track.record";
    }

    @Override
    protected String getApiVersion() {
        return "1.0";
    }

    @Override
    protected String configSuccessResponse(String responseStr) {
        String result = null;

        // Null covers an empty body, a missing or empty "data", and a "data" without "result".
        // fastjson's getString turns a non-string result such as true into its text, here "true".
        if (!TextUtils.isEmpty(responseStr)) {
            final JSONObject json = JSON.parseObject(responseStr);
            final JSONObject dataJson = json.getJSONObject("data");
            if (dataJson != null && !dataJson.isEmpty()) {
                result = dataJson.getString("result");
            }
        }

        return result;
    }

    @Override
    protected String configFailureResponse(String responseStr) {
        return null;
    }

}
