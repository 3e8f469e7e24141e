/*
 * Static registry that picks the channel for outgoing data and maps upward request types to
 * response listeners, with a shared default listener as the fallback. Both channels come from the
 * DoradoBuilder singleton, and the choice between them consults StatusManager.canUseKeepAlive. As
 * in every method of these classes, a non-null $ipChange takes over the call through ipc$dispatch.
 */
package com.milavan.wireless.cdss.core.channel;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.cdss.DoradoBuilder;
import com.milavan.wireless.cdss.core.channel.keepalive.KeepAliveChannel;
import com.milavan.wireless.cdss.ChannelResponseListener;
import com.milavan.wireless.cdss.core.listener.UpwardRequestChannelResponseListener;

import java.util.Hashtable;
import java.util.Map;

public class ChannelContainer {
    transient public static volatile IpChange $ipChange;

    /**
     * Hashtable synchronizes each call and rejects null keys and values; registerListener screens
     * those out before putting.
     */
    private static final Map<String, ChannelResponseListener> listenerMap = new Hashtable<>();
    private static final ChannelResponseListener defaultListener = new UpwardRequestChannelResponseListener();

    /**
     * Returns getRpcChannel when canUseKeepAlive is true and data is under 1048576 characters,
     * otherwise getKeepAliveChannel. A string of exactly 1048576 characters takes the second
     * branch, and data is only dereferenced when canUseKeepAlive is true.
     */
    public synchronized static Channel selectChannel(String data) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            return (Channel) ipChange$.ipc$dispatch("c668899d", new Object[]{data});
        } else if (StatusManager.canUseKeepAlive() && data.length() < 1048576) {
            return DoradoBuilder.getInstance().getRpcChannel();
        } else {
            return DoradoBuilder.getInstance().getKeepAliveChannel();
        }
    }

    public static synchronized KeepAliveChannel getKeepAliveChannel() {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            return (KeepAliveChannel) ipChange$.ipc$dispatch("4c2cfac6", new Object[0]);
        } else {
            return DoradoBuilder.getInstance().getKeepAliveChannel();
        }
    }

    /**
     * Null or empty types and null listeners are ignored; registering a type that is already
     * present replaces its listener.
     */
    public static void registerListener(String upwardRequestType, ChannelResponseListener listener) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("9c5fe7e8", new Object[]{upwardRequestType, listener});
        } else if (!TextUtils.isEmpty(upwardRequestType) && listener != null) {
            listenerMap.put(upwardRequestType, listener);
        }
    }

    public static void unregisterListener(String upwardRequestType) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("34208583", new Object[]{upwardRequestType});
        } else if (!TextUtils.isEmpty(upwardRequestType) && listenerMap.containsKey(upwardRequestType)) {
            listenerMap.remove(upwardRequestType);
        }
    }

    /**
     * Null, empty or unregistered types get defaultListener, so this path does not return null.
     */
    public static ChannelResponseListener getListener(String upwardRequestType) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            return (ChannelResponseListener) ipChange$.ipc$dispatch("ab95926", new Object[]{upwardRequestType});
        } else {
            return (!TextUtils.isEmpty(upwardRequestType) && listenerMap.containsKey(upwardRequestType)) ? listenerMap.get(upwardRequestType) : defaultListener;
        }
    }
}
