package com.milavan.wireless.cdss.comon;

import android.net.NetworkInfo;

/**
 * Whether the SDK's context has a connected network.
 */
public class NetworkTypeUtils {

    public static boolean isConnected() {
        NetworkInfo info = NetworkUtil.activeNetwork();
        return info != null && info.isConnected();
    }

    /** The kind of the connected network, as NetworkUtil names it. */
    public static String getNetworkType() {
        return NetworkUtil.getNetworkType();
    }
}
