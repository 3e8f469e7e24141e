/* Stand-in for the mini-app kit's common helpers: unit conversion and the status bar height on the
 * device's display metrics, system properties, colours, start parameter flags, and the title bar's
 * click and event tracking (kept in the log: no analytics server). */
package com.alibaba.triver.kit.api.utils;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.alibaba.triver.kit.api.Page;
import com.alibaba.triver.kit.api.orange.TROrangeController;

public class CommonUtils {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** A system property ("" when it is not set or cannot be read). */
    public static String get(String key) {
        try {
            Object value = Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, key);
            return value != null ? value.toString() : "";
        } catch (Throwable e) {
            return "";
        }
    }

    /** The colour a "#rrggbb", "#aarrggbb" or "#rgb" string names; 0 when it names none. */
    public static int parseColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return 0;
        }
        try {
            if (color.length() == 4 && color.charAt(0) == '#') {
                color = "#" + color.charAt(1) + color.charAt(1) + color.charAt(2) + color.charAt(2) + color.charAt(3) + color.charAt(3);
            }
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    /** No switch server here: the JS engine is not switched off. */
    public static boolean isJSEngineDisabled() {
        return false;
    }

    /** Whether the app was started for debugging (its "isRemoteDebug" or "debug" start parameter). */
    public static boolean isDebugEnabled(Bundle startParams) {
        return startParams != null && ("true".equalsIgnoreCase(String.valueOf(startParams.get("isRemoteDebug")))
                || "true".equalsIgnoreCase(String.valueOf(startParams.get("debug"))));
    }

    public static boolean isDebugMode(Bundle startParams) {
        return isDebugEnabled(startParams);
    }

    /** The app's key, from the model the kernel keeps for it (null when none is kept). */
    public static String getAppKey(com.alibaba.ariver.app.api.App app) {
        com.alibaba.ariver.resource.api.models.AppModel model = app != null ? app.getAppModel() : null;
        return model != null && model.getAppInfoModel() != null ? model.getAppInfoModel().getAppKey() : null;
    }

    /** Whether the feedback items are switched off for the app (by the kit's config). */
    public static boolean isFeedbackEnabled(String appId) {
        return TROrangeController.isFeedbackClosed(appId);
    }

    /** Where the page was opened from, for the comment page: the page's url. */
    public static String getFromPage(Page page) {
        return page != null ? page.getPageUri() : null;
    }

    /** Tells the app's follow proxy (IFollowProxy, where the app registers one) that the app was
     * followed or unfollowed. */
    public static void notifyFavorChanged(com.alibaba.triver.kit.api.TinyApp app, boolean favor) {
        com.alibaba.triver.kit.api.proxy.IFollowProxy proxy = com.alibaba.ariver.kernel.common.RVProxy.get(com.alibaba.triver.kit.api.proxy.IFollowProxy.class);
        if (proxy != null && app != null) {
            proxy.updateFavorStatus(app, favor);
        }
    }

    /** A click on a title bar element, for the app's analytics (kept in the log: no analytics server). */
    @SafeVarargs
    public static void trackClick(Page page, String name, Pair<String, String>... params) {
        Log.d("TriverTrack", "click " + name + " on " + (page != null && page.getApp() != null ? page.getApp().getAppId() : null));
    }

    @SafeVarargs
    public static void trackClickEvent(Page page, String name, Pair<String, String>... params) {
        trackClick(page, name, params);
    }

    @SafeVarargs
    public static void logClick(Page page, String name, Pair<String, String>... params) {
        trackClick(page, name, params);
    }

    @SafeVarargs
    public static void trackEvent(Page page, String name, Pair<String, String>... params) {
        trackClick(page, name, params);
    }

    @SafeVarargs
    public static void commitEvent(Page page, String name, Pair<String, String>... params) {
        Log.d("TriverTrack", "event " + name + " on " + (page != null && page.getApp() != null ? page.getApp().getAppId() : null));
    }
}
