package com.milavan.wireless.agoo;

import com.alibaba.fastjson.JSONObject;

/**
 * Handler for feedback message from Agoo.
 */
public interface IAgooFeedbackHandler {
    /**
     * Handle the message.
     *
     * @param tip message from Agoo.
     */
    public abstract void handle(JSONObject tip);
}
