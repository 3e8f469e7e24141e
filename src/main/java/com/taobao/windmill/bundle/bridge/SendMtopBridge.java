/*
 * Sends a network request from a JS bridge call by building it from the params map. It uses either
 * the V2 WMLMtopRequest path or WopcMtopRequest.
 */
package com.taobao.windmill.bundle.bridge;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.windmill.api.basic.sendmtop.WMLMtopRequest;
import com.taobao.windmill.bundle.wopc.WopcMtopRequest;
import com.taobao.windmill.module.base.JSBridge;
import com.taobao.windmill.module.base.JSBridgeMethod;

import java.util.Map;

import unnamed.BridgeCallback;
import unnamed.RemoteMtopService;
import unnamed.ServiceLocator2;

public class SendMtopBridge extends JSBridge {

    @JSBridgeMethod(uiThread = true)
    public void request(final Map<String, Object> params, final BridgeCallback callback) {
        // The cast unboxes, so the callback extras must hold a Boolean "licenseEnable".
        boolean licenseEnable = (boolean) callback.extras.get("licenseEnable");
        // "method" is copied into "type" only when "type" is absent; for example, {method:"x"}
        // gains type "x".
        if (params.get("method") != null && params.get("type") == null) {
            params.put("type", params.get("method"));
        }
        // The direct V2 path is used only when licensing is off and the remote service is
        // unavailable.
        if (!licenseEnable && !ServiceLocator2.getService(RemoteMtopService.class).isAvailable()) {
            WMLMtopRequest wmlMtopRequest = new WMLMtopRequest(WMLMtopRequest.MTOP_VERSION.V2);
            wmlMtopRequest.sendRequest(new JSONObject(params), callback);
        } else {
            WopcMtopRequest.sendMtop(JSON.toJSONString(params), callback.extras, callback);
        }
    }
}
