package com.milavan.wireless.components.event;

import com.alibaba.fastjson.JSONObject;

/**
 * A component message delivered as a sticky event; its JSON body is read by the in-app message
 * observer.
 */
public class ComponentEvent {
    private final JSONObject msgData;

    public ComponentEvent(JSONObject msgData) {
        this.msgData = msgData;
    }

    public JSONObject getMsgData() {
        return msgData;
    }
}
