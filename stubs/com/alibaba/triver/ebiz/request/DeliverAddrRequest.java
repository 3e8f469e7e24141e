/* Stand-in for the mini-app kit's delivery address request: sends its parameters through the gateway
 * stand-in; the answer's "data" becomes a DeliverAddrInfo, an error answer's "data" is handed on as
 * it is. */
package com.alibaba.triver.ebiz.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.ebiz.model.DeliverAddrInfo;
import com.alibaba.triver.kit.api.network.AsyncRequestClient;
import com.alibaba.triver.kit.api.network.CommonListener;

public class DeliverAddrRequest extends AsyncRequestClient<DeliverAddrParams, Object, Object> {

    public DeliverAddrRequest(DeliverAddrParams params, CommonListener<Object, Object> listener) {
        super(params, listener);
    }

    public void execute() {
        executeAsync();
    }

    @Override
    protected Object parseSuccessResponse(byte[] data) {
        JSONObject body = data != null && data.length > 0 ? JSON.parseObject(new String(data)) : null;
        JSONObject result = body != null ? body.getJSONObject("data") : null;
        return result != null ? result.toJavaObject(DeliverAddrInfo.class) : null;
    }

    @Override
    protected Object parseFailureResponse(byte[] data) {
        JSONObject body = data != null && data.length > 0 ? JSON.parseObject(new String(data)) : null;
        return body != null ? body.getJSONObject("data") : null;
    }
}
