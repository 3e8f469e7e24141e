// Stand-in for the maker's older user-track API (com.taobao.statistic): each click or event becomes a
// hit of the user-track stand-in's default tracker (com.ut.mini.UTAnalytics), which keeps it.
package com.taobao.statistic;

import android.webkit.WebView;

import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import java.util.Arrays;
import java.util.Map;

public class TBS {

    private static volatile boolean stopped;

    private static void send(Map<String, String> hit) {
        if (stopped) {
            return;
        }
        UTAnalytics.getInstance().getDefaultTracker().send(hit);
    }

    private static Map<String, String> click(String page, CT type, String control, String[] args) {
        UTHitBuilders.UTHitBuilder builder = page == null ? new UTHitBuilders.UTControlHitBuilder(control)
                : new UTHitBuilders.UTControlHitBuilder(page, control);
        builder.setProperty("type", String.valueOf(type));
        if (args != null && args.length > 0) {
            builder.setProperty("args", Arrays.toString(args));
        }
        return builder.build();
    }

    /** A hit that a web page sends (its parameters as given), for the page the view shows. */
    public static void h5UT(String params, WebView webView) {
        UTHitBuilders.UTCustomHitBuilder builder = new UTHitBuilders.UTCustomHitBuilder("h5");
        builder.setProperty("params", params);
        if (webView != null) {
            builder.setProperty("url", webView.getUrl());
        }
        send(builder.build());
    }

    /** Stops tracking: later clicks and events are dropped. */
    public static void uninit() {
        stopped = true;
    }

    public static class Page {

        public static void ctrlClicked(CT type, String control) {
            send(click(null, type, control, null));
        }
    }

    public static class Adv {

        public static void ctrlClicked(CT type, String control, String... args) {
            send(click(null, type, control, args));
        }

        public static void ctrlClicked(String page, CT type, String control, String... args) {
            send(click(page, type, control, args));
        }

        public static void ctrlClickedOnPage(String page, CT type, String control, String... args) {
            send(click(page, type, control, args));
        }
    }

    public static class Ext {

        public static void commitEvent(int eventId, Object arg1, Object arg2, Object arg3) {
            commitEvent(null, eventId, arg1, arg2, arg3);
        }

        public static void commitEvent(String page, int eventId, Object arg1, Object arg2, Object arg3,
                String... keyValues) {
            UTHitBuilders.UTCustomHitBuilder builder = new UTHitBuilders.UTCustomHitBuilder(String.valueOf(eventId));
            if (page != null) {
                builder.setEventPage(page);
            }
            builder.setProperty("arg1", String.valueOf(arg1));
            builder.setProperty("arg2", String.valueOf(arg2));
            builder.setProperty("arg3", String.valueOf(arg3));
            if (keyValues != null && keyValues.length > 0) {
                builder.setProperty("args", Arrays.toString(keyValues));
            }
            send(builder.build());
        }
    }
}
