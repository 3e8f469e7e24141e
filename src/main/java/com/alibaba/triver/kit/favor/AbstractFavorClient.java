/*
 * Turns the raw bytes of a favorite-operation reply into a Boolean for the request callback.
 * Successful replies go through parseFavorResult, which reads the "result" flag inside the "data"
 * object. Failed replies go through parseEmptyResult, which yields null unless a subclass
 * overrides it.
 */
package com.alibaba.triver.kit.favor;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.kit.api.model.RequestParams;
import com.alibaba.triver.kit.api.network.AsyncRequestClient;
import com.alibaba.triver.kit.api.network.CommonListener;

public abstract class AbstractFavorClient extends AsyncRequestClient{

    public AbstractFavorClient(RequestParams param, CommonListener callback) {
        super(param, callback);
    }

    @Override
    protected Object parseFailureResponse(byte[] data) {
        return parseEmptyResult(data);
    }

    @Override
    protected Object parseSuccessResponse(byte[] data) {
        return parseFavorResult(data);
    }

    /**
     * 收藏操作统一处理
     * @param data RPC返回的原始数据
     * @return 解析后的Java数据 Boolean true feivor成功
     */
    protected Boolean parseFavorResult(byte[] data){
        if ((data == null) || (data.length == 0)) {
            return null;
        }

        String jsonTxt = new String(data);
        JSONObject response = JSON.parseObject(jsonTxt);
        JSONObject result = response.getJSONObject("data");
        if (result == null || result.isEmpty()) {
            return null;
        }
        return result.getBooleanValue("result");
    }

    /**
     * 收藏失败统一处理
     * 默认直接返回null
     * @param data RPC返回的原始数据
     * @return 解析后的Java数据
     */
    protected Boolean parseEmptyResult(byte[] data) {
        return null;
    }
}
