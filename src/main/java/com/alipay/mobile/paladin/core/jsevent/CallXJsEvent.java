package com.alipay.mobile.paladin.core.jsevent;

import com.alibaba.fastjson.JSONObject;

/**
 * A JS __callX call: asynchronous, its result comes back through its callback.
 */
public class CallXJsEvent extends AsyncJsEvent {

    public CallXJsEvent(String eventName, JSONObject params, String callbackId) {
        super(eventName, params, callbackId);
    }
}
