/*
 * Turns the raw response bytes of an async favor request into a Boolean. A success body is parsed
 * as JSON and its data.result flag is returned, while a failure body always yields null.
 */
package com.alibaba.triver.kit.favor;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.kit.api.network.AsyncRequestClient;
import com.alibaba.triver.kit.api.network.CommonListener;

public abstract class AbsFavorClient extends AsyncRequestClient {
    @Override
    public Object configFailureResponse(byte[] data) {
        return parseFailureResponse(data);
    }

    @Override
    public Object configSuccessResponse(byte[] data) {
        return parseSuccessResponse(data);
    }

    public AbsFavorClient(FavorOptParam apiParam, CommonListener<Boolean, Boolean> listener) {
        super(apiParam, listener);
    }

    /**
     * 解析获取的数据
     */
    protected Boolean parseSuccessResponse(byte[] data) {
        // An empty body gives null rather than false, so callers can tell "no answer" apart from a
        // negative answer.
        if (data == null || data.length == 0) {
            return null;
        }
        String response = new String(data);
        JSONObject dataObj = JSON.parseObject(response).getJSONObject("data");
        if (dataObj == null || dataObj.isEmpty()) {
            return null;
        }
        // getBooleanValue gives false when the result key is absent.
        boolean result = dataObj.getBooleanValue("result");
        return result;
    }

    /**
     * 解析获取的数据
     */
    protected Boolean parseFailureResponse(byte[] data) {
        return null;
    }
}
