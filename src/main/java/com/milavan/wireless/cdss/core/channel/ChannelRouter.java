package com.milavan.wireless.cdss.core.channel;

import com.milavan.wireless.cdss.ChannelResponseListener;

/**
 * ChannelContainer under the names the facade and dispatcher use.
 */
public class ChannelRouter extends ChannelContainer {

    public static void addResponseListener(String topic, ChannelResponseListener listener) {
        registerListener(topic, listener);
    }

    public static void removeResponseListener(String topic) {
        unregisterListener(topic);
    }

    public static Channel getChannel(String data) {
        return selectChannel(data);
    }
}
