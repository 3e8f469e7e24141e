package com.milavan.wireless.agoo;

import com.alibaba.fastjson.JSONObject;

/**
 * Marketing handler on Agoo.
 */
public interface IAgooMarketingHandler {
    /**
     * Handle the message.
     *
     * @param msg message from Agoo.
     */
    public abstract void handle(JSONObject msg);

    /**
     * Handle V2 message
     * @param jsonObject JSONObject
     */
    void handleV2(JSONObject jsonObject);

    /**
     * A separate entry point for messages from the Agoo platform, kept apart from handle and
     * handleV2.
     */
    void handleFromAgooPlatform(JSONObject jsonObject);
}
