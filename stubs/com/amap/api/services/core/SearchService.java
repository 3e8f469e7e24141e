// Stand-in for the map search SDK (no registry serves it): no search service is reachable from this host, so each
// asynchronous search answers, on the main thread, with no result and CODE_AMAP_CLIENT_NETWORK_EXCEPTION.
package com.amap.api.services.core;

import android.os.Handler;
import android.os.Looper;

public final class SearchService {
    private SearchService() {
    }

    public static void answer(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    public static AMapException unreachable() {
        return new AMapException(AMapException.AMAP_CLIENT_NETWORK_EXCEPTION, AMapException.CODE_AMAP_CLIENT_NETWORK_EXCEPTION);
    }
}
