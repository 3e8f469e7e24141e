/* Stand-in for the mini-app kit's helpers: whether a link opens a mini app (it names one by its _ariver_appid parameter). */
package com.alibaba.triver.kit.api.utils;

import android.net.Uri;

public class TRiverUtils {

    /** Whether the app's page data at this url was prefetched by the prefetch scheduler: no
     * scheduler config is served here, so no url is. */
    public static boolean isPreloadUrl(com.alibaba.ariver.app.api.App app, String url) {
        return false;
    }

    /** Whether the link names a mini app to open (the callers use the short name). */
    public static boolean k(Uri uri) {
        return uri != null && uri.isHierarchical() && uri.getQueryParameter("_ariver_appid") != null
                && uri.getQueryParameter("_ariver_appid").length() > 0;
    }
}
