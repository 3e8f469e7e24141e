package com.milavan.wireless.cdss.core.channel.rpc;

import com.milavan.wireless.cdss.core.channel.AbstractChannel;

/**
 * Request-response transport (the gateway). Subclasses send and hand results to a processor.
 */
public abstract class RpcChannel extends AbstractChannel {

    /**
     * The processor set here receives onResponse and onFailed callbacks.
     */
    public abstract void setRpcChannelProcessor(RpcChannelProcessor processor);
}
