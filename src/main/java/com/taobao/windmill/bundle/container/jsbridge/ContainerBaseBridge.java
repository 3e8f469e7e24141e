/*
 * Base class for the container's JS bridges, adding two ways to fail a call: pack a code and a
 * message into a JSON object under errorCode and errorMsg, or pass any error object through
 * unchanged.
 */
package com.taobao.windmill.bundle.container.jsbridge;

import com.alibaba.fastjson.JSONObject;
import com.taobao.windmill.module.base.JSBridge;

import unnamed.BridgeCallback;

/**
 * function:基础桥类
 */

public class ContainerBaseBridge extends JSBridge {

    /**
     * Call error callBack
     */
    protected void callError(BridgeCallback jsInvokeContext, String errorCode, String errorMsg) {
        JSONObject errorObj = new JSONObject();
        errorObj.put("errorCode", errorCode);
        errorObj.put("errorMsg", errorMsg);
        jsInvokeContext.failed(errorObj);
    }

    /**
     * Call error callBack
     */
    protected void callError(BridgeCallback jsInvokeContext, Object error) {
        jsInvokeContext.failed(error);
    }
}
