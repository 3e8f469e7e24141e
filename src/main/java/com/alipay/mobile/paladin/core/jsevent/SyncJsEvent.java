package com.alipay.mobile.paladin.core.jsevent;

import com.alibaba.fastjson.JSONObject;

/**
 * A JS call whose result is the invoker's return value. It carries no callback; its id is made
 * from its name and time, so that it is a valid event.
 */
public class SyncJsEvent extends AbsJsEvent {

    public SyncJsEvent(String eventName, JSONObject params) {
        this.eventName = eventName;
        this.params = params;
        this.callbackId = eventName + System.currentTimeMillis();
        this.isSync = true;
    }
}
