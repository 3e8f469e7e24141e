/*
 * Abstract keep-alive channel that adds message sending and a processor setter to the data-id
 * building it gets from AbstractChannel.
 */
package com.milavan.wireless.cdss.core.channel.keepalive;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.cdss.core.channel.AbstractChannel;

public abstract class KeepAliveChannel extends AbstractChannel {
    transient public static volatile IpChange $ipChange;

    /**
     * Matches no signature at all: it always throws InstantReloadException naming the signature
     * and its hash code.
     */
    public static Object ipc$super(KeepAliveChannel channel, String methodSignature, Object... args) throws InstantReloadException {
        methodSignature.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodSignature,
                Integer.valueOf(methodSignature.hashCode()), "com/milavan/wireless/cdss/core/channel/keepalive/KeepAliveChannel"));
    }

    public abstract void sendMessage(String dataId, String data);

    public abstract void setKeepAliveChannelProcessor(KeepAliveChannelProcessor processor);
}
