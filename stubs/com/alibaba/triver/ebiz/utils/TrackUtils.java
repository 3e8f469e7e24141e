/* Stand-in for the mini-app kit's commerce tracking: each event goes to the analytics stand-in (UTAnalytics) as a custom event of its page, with the app, item or shop, page address and spm as arguments. */
package com.alibaba.triver.ebiz.utils;

import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import java.util.HashMap;
import java.util.Map;

public class TrackUtils {

    public static void trackEvent(String page, String event, String appId) {
        Map<String, String> args = new HashMap<String, String>();
        args.put("appId", appId);
        send(page, event, args);
    }

    public static void trackShopEvent(String page, String event, String appId, String shopId) {
        Map<String, String> args = new HashMap<String, String>();
        args.put("appId", appId);
        args.put("shopId", shopId);
        send(page, event, args);
    }

    public static void trackItemEvent(String page, String event, String appId, String itemId, String url, String spm) {
        Map<String, String> args = new HashMap<String, String>();
        args.put("appId", appId);
        args.put("itemId", itemId);
        args.put("url", url);
        args.put("spm", spm);
        send(page, event, args);
    }

    /** The page address of a URL, without its query and fragment ("" for none). */
    public static String parseUrl(String url) {
        if (url == null) {
            return "";
        }
        int end = url.length();
        int query = url.indexOf('?');
        int fragment = url.indexOf('#');
        if (query >= 0) {
            end = query;
        }
        if (fragment >= 0 && fragment < end) {
            end = fragment;
        }
        return url.substring(0, end);
    }

    private static void send(String page, String event, Map<String, String> args) {
        UTHitBuilders.UTCustomHitBuilder builder = new UTHitBuilders.UTCustomHitBuilder(event);
        builder.setEventPage(page);
        for (Map.Entry<String, String> arg : args.entrySet()) {
            if (arg.getValue() != null) {
                builder.setProperty(arg.getKey(), arg.getValue());
            }
        }
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }
}
