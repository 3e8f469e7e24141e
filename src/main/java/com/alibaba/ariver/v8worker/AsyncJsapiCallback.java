/*
 * Handles an asynchronous JSAPI call from the V8 engine by handing it to the worker's message
 * channel or, if the channel does not take it, to the worker's JSAPI handler.
 */
package com.alibaba.ariver.v8worker;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.jsengine.v8.JavaVoidCallback;
import com.alipay.mobile.jsengine.v8.V8Array;
import com.alipay.mobile.jsengine.v8.V8Object;

import unnamed.V8JsonConverter;

public class AsyncJsapiCallback implements JavaVoidCallback {

    private V8Worker worker;

    public AsyncJsapiCallback(V8Worker worker) {
        this.worker = worker;
    }

    @Override
    public void invoke(V8Object receiver, V8Array parameters) {
        if (worker.tryPostMessageByMessageChannel(parameters)) {
            return;
        }

        // The call's parameters are the third argument, converted to JSON.
        JSONObject params = V8JsonConverter.toJSONObject(parameters.get(2));
        worker.getJsApiHandler().handleAsyncCall(params);
    }

}
