/*
 * Offers one UI-thread bridge call that wraps the caller's parameter map in a fastjson JSONObject
 * and sends it as a V2 MTOP request, passing the bridge callback along to that request.
 */
package com.taobao.windmill.api.alibaba.mtop;

import com.alibaba.fastjson.JSONObject;
import com.taobao.windmill.api.basic.sendmtop.WMLMtopRequest;
import com.taobao.windmill.module.base.JSBridge;
import com.taobao.windmill.module.base.JSBridgeMethod;

import java.util.Map;

import unnamed.BridgeCallback;

public class MtopBridge extends JSBridge {


    @JSBridgeMethod(uiThread = true)
    public void request(Map<String, Object> mtopParam, BridgeCallback bridgeCallback) {
        JSONObject params = new JSONObject(mtopParam);
        new WMLMtopRequest(WMLMtopRequest.MTOP_VERSION.V2).sendRequest(params, bridgeCallback);


    }
}
