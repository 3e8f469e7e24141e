/*
 * Shared base for the favorite calls: subclasses give only the API name, and this class fixes
 * version 1.0 and reads the boolean "result" flag out of "data". request() starts the inherited
 * asynchronous execution. A failed call produces no value.
 */
package com.taobao.windmill.bundle.network.request.favor;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.windmill.bundle.network.AsyncMtopRequestClient;

import unnamed.RequestParams;
import unnamed.MtopRequestListener;

public abstract class AbsFavorClient extends AsyncMtopRequestClient<RequestParams, Boolean> {

    public AbsFavorClient(RequestParams params, MtopRequestListener<Boolean> requestListener) {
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
    protected Boolean configSuccessResponse(String responseStr) {
        Boolean result = null;

        if (!TextUtils.isEmpty(responseStr)) {
            final JSONObject json = JSON.parseObject(responseStr);
            final JSONObject dataJson = json.getJSONObject("data");
            // Null comes back for an empty body or for a missing or empty "data". If "data" has
            // content but no "result", getBooleanValue yields false, so {"data":{"x":1}} gives
            // FALSE.
            if (dataJson != null && !dataJson.isEmpty()) {
                result = dataJson.getBooleanValue("result");
            }
        }

        return result;
    }

    @Override
    protected Boolean configFailureResponse(String responseStr) {
        return null;
    }
}
