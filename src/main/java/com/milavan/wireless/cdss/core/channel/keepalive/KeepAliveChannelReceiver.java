package com.milavan.wireless.cdss.core.channel.keepalive;

/**
 * What receives the keep-alive channel's traffic (the push service); the builder hands it the
 * processor to pass that traffic to.
 */
public interface KeepAliveChannelReceiver {

    void setKeepAliveChannelProcessor(KeepAliveChannelProcessor processor);
}
