/*
 * Calls the mtop.taobao.miniapp.task.complete API at version 1.0 and turns a successful response
 * body into its "data" JSON object, while a failed call yields no value. It supplies only the API
 * name, the version and the two response parsers to the AsyncMtopRequestClient it extends, with
 * RequestParams as input.
 */
package com.taobao.windmill.bundle.network.request.bonus;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.windmill.bundle.network.AsyncMtopRequestClient;

import unnamed.RequestParams;
import unnamed.MtopRequestListener;

public class AsyncFinishBonusTaskClient extends AsyncMtopRequestClient<RequestParams, JSONObject> {

    public AsyncFinishBonusTaskClient(RequestParams params, MtopRequestListener<JSONObject> requestListener) {
        super(params, requestListener);
    }

    @Override
    protected String getApiName() {
        return "mtop.taobao.miniapp.task.complete";
    }

    @Override
    protected String getApiVersion() {
        return "1.0";
    }

    @Override
    protected JSONObject configSuccessResponse(String responseStr) {
        JSONObject result = null;

        // An empty or null body gives null, and a non-empty body that is not JSON makes
        // JSON.parseObject throw.
        if (!TextUtils.isEmpty(responseStr)) {
            final JSONObject json = JSON.parseObject(responseStr);
            final JSONObject dataJson = json.getJSONObject("data");

            // A missing or empty "data" also gives null, so {"data":{}} comes back as null rather
            // than as an empty object.
            if (dataJson != null && !dataJson.isEmpty()) {
                result = dataJson;
            }
        }

        return result;
    }

    @Override
    protected JSONObject configFailureResponse(String responseStr) {
        return null;
    }
}
