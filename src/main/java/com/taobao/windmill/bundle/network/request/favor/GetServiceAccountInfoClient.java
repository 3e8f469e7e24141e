/*
 * Calls mtop.taobao.miniapp.relative.notify.info.get at version 1.0 and returns only one string:
 * the "name" field nested two levels down in the response. API() exposes the API name without
 * needing an instance. A failed call yields null.
 */
package com.taobao.windmill.bundle.network.request.favor;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.windmill.bundle.network.AsyncMtopRequestClient;

import unnamed.MtopRequestListener;
import unnamed.RequestParams;

public class GetServiceAccountInfoClient extends AsyncMtopRequestClient<RequestParams, String> {

    public GetServiceAccountInfoClient(RequestParams params, MtopRequestListener<String> requestListener) {
        super(params, requestListener);
    }

    public static String API() {
        return "mtop.taobao.miniapp.relative.notify.info.get";
    }

    @Override
    public String getApiName() {
        return API();
    }

    @Override
    protected String getApiVersion() {
        return "1.0";
    }

    @Override
    protected String configSuccessResponse(String responseStr) {
        String name = null;

        if (!TextUtils.isEmpty(responseStr)) {
            final JSONObject json = JSON.parseObject(responseStr);
            final JSONObject dataJson = json.getJSONObject("data");
            if (dataJson != null && !dataJson.isEmpty()) {
                // Each level is checked in turn: {"data":{"result":{"name":"A"}}} gives "A", while
                // an empty or missing "data" or "result", or a missing "name", gives null.
                final JSONObject inDataJson = dataJson.getJSONObject("result");
                if (inDataJson != null && !inDataJson.isEmpty()) {
                    name = inDataJson.getString("name");
                }
            }
        }
        return name;
    }

    @Override
    protected String configFailureResponse(String responseStr) {
        return null;
    }
}
