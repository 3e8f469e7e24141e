/*
 * Async request whose response bytes are parsed as JSON in both outcomes: on success the "data"
 * field is read as a string and parsed into ErrorGuideRspData, and on failure the "data" field is
 * returned as a JSONObject. configSuccessResponse simply forwards to parseSuccessResponse, so
 * subclasses can change success parsing by overriding that one method.
 */
package com.alibaba.triver.kit.error;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.kit.api.network.AsyncRequestClient;
import com.alibaba.triver.kit.api.network.CommonListener;

public class ErrorGuideRequest extends AsyncRequestClient {

    @Override
    public Object configSuccessResponse(byte[] body) {
        return parseSuccessResponse(body);
    }

    public ErrorGuideRequest(ErrorGuideParams params, CommonListener<ErrorGuideRspData, JSONObject> listener) {
        super(params, listener);
    }

    protected ErrorGuideRspData parseSuccessResponse(byte[] body) {
        // Decodes the bytes with the platform default charset, as configFailureResponse does too.
        String result = new String(body);
        JSONObject jsonResult = JSONObject.parseObject(result);
        if (jsonResult != null) {
            // The "data" value is taken as a string and parsed a second time into the typed
            // response class.
            return JSONObject.parseObject(jsonResult.getString("data"), ErrorGuideRspData.class);
        }
        // Null when the whole body did not parse to a JSON object.
        return null;
    }

    @Override
    protected JSONObject configFailureResponse(byte[] body) {
        JSONObject jsonResult = JSONObject.parseObject(new String(body));
        if (jsonResult != null) {
            return jsonResult.getJSONObject("data");
        }
        return null;
    }
}
