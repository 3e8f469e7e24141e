package com.milavan.wireless.recommend.utils;

import android.content.Context;

/**
 * The ad requests' connection type under the name some callers use; NetworkUtils works it out.
 */
public class NetworkStateUtils {

    public static int obtainNetworkState(Context context) {
        return NetworkUtils.obtainNetworkState(context);
    }
}
