package com.alipay.mobile.paladin.core.jsevent;

import com.alibaba.fastjson.JSONObject;

/**
 * A JS call whose result comes back later through its callback.
 */
public class AsyncJsEvent extends AbsJsEvent {

    public AsyncJsEvent(String eventName, JSONObject params, String callbackId) {
        this.eventName = eventName;
        this.params = params;
        this.callbackId = callbackId;
        this.isSync = false;
    }
}
