package com.milavan.wireless.thirdroute;

import android.net.Uri;

import java.util.HashMap;

import unnamed.StatisticsTracker;

/**
 * Reports where a route into the app came from (its routerSrc) with the link and whether it is the
 * app's first launch today.
 */
class RouterSourceManager {
    private static final RouterSourceManager INSTANCE = new RouterSourceManager();

    static RouterSourceManager getInstance() {
        return INSTANCE;
    }

    void reportRouterSrc(Uri uri, String routeSrc, boolean firstLaunch) {
        HashMap<String, String> args = new HashMap<String, String>();
        args.put("routerSrc", routeSrc);
        args.put("url", uri == null ? null : uri.toString());
        args.put("isAppFirstLaunchToday", String.valueOf(firstLaunch));
        StatisticsTracker.ctrlClick("Page_CNHome", "RouterSrc", args);
    }
}
