/* Stand-in for the mini-app kit's common helpers: unit conversion on the device's display metrics. */
package com.alibaba.triver.kit.api.utils;

import android.content.Context;

public class CommonUtils {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /** No switch server here: the JS engine is not switched off. */
    public static boolean isJSEngineDisabled() {
        return false;
    }

    /** A click on a title bar element, for the app's analytics (kept in the log: no analytics server). */
    @SafeVarargs
    public static void trackClick(com.alibaba.triver.kit.api.Page page, String name, android.util.Pair<String, String>... params) {
        android.util.Log.d("TriverTrack", "click " + name + " on " + (page != null && page.getApp() != null ? page.getApp().getAppId() : null));
    }

    @SafeVarargs
    public static void trackClickEvent(com.alibaba.triver.kit.api.Page page, String name, android.util.Pair<String, String>... params) {
        trackClick(page, name, params);
    }
}
