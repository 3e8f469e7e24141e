/* Stand-in for the mini-app kit's start-link helpers: what an app's start link (its "ori_url" or
 * "url" start parameter) asks for. */
package com.alibaba.triver.kit.api.utils;

import android.net.Uri;
import android.os.Bundle;

import com.alibaba.ariver.app.api.App;

public class TRiverUrlUtils {

    private static Uri startUri(App app) {
        Bundle params = app != null ? app.getStartParams() : null;
        if (params == null) {
            return null;
        }
        String url = params.getString("ori_url");
        if (url == null) {
            url = params.getString("url");
        }
        return url != null ? Uri.parse(url) : null;
    }

    /** No app, or a start link that says disablePageMonitor=true, reports no page views. */
    public static boolean shouldSkipPageMonitor(App app) {
        if (app == null) {
            return true;
        }
        Uri uri = startUri(app);
        return uri != null && uri.isHierarchical() && "true".equals(uri.getQueryParameter("disablePageMonitor"));
    }
}
