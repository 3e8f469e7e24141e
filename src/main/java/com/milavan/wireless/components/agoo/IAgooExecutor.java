package com.milavan.wireless.components.agoo;

import com.alibaba.fastjson.JSONObject;

/**
 * Carries out one kind of push (agoo) message, given the message.
 */
public interface IAgooExecutor {
    void execute(JSONObject agooMessage);
}
