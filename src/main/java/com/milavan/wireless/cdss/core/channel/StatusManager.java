/*
 * Holds mutable global flags for the keep-alive channel and derives canUseKeepAlive from them;
 * other classes write keepAliveHealthy directly.
 */
package com.milavan.wireless.cdss.core.channel;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.cdss.DoradoBuilder;

public class StatusManager {
    transient public static volatile IpChange $ipChange;
    public static boolean keepAliveEnabled = true;
    public static long keepAliveTimeout = 10000L;
    public static boolean keepAliveHealthy = true;
    public static boolean forceKeepAlive = false;

    public StatusManager() {
    }

    public static boolean canUseKeepAlive() {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            return (Boolean) ipChange$.ipc$dispatch("bc659b68", new Object[0]);
        } else {
            // Both branches need keepAliveEnabled and a non-null RPC channel; without
            // forceKeepAlive, keepAliveHealthy must also be false.
            return forceKeepAlive ? keepAliveEnabled && DoradoBuilder.getInstance().getRpcChannel() != null : keepAliveEnabled && !keepAliveHealthy && DoradoBuilder.getInstance().getRpcChannel() != null;
        }
    }
}
