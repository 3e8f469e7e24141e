/*
 * Sends widget analytics events to StatisticsTracker under the page name "Page_CNWidget". Every
 * event carries the map from buildSizeParams, which holds one "true" or "false" entry per
 * WidgetSize value, keyed by WidgetSize.getValue. reportInstallation adds a timestamp and a
 * success flag, reportEvent uses the caller's trackId, and reportWidgetShow uses a fixed event id.
 */
package com.milavan.wireless.widget.util;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.widget.widgetprovider.constant.WidgetSize;

import java.util.HashMap;
import java.util.Map;

import unnamed.StatisticsTracker;

public class WidgetStatistics {
    /**
     * When set, each method in this class forwards its arguments to this delegate and skips its
     * own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * 组件安装
     */
    public static void reportInstallation(WidgetSize widgetSize, boolean success) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d9fe4156", new Object[]{widgetSize, new Boolean(success)});
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        // Epoch milliseconds at report time, written as a decimal string.
        params.put("firstUpdateTime", System.currentTimeMillis() + "");
        params.put("installed", String.valueOf(success));
        HashMap<String, String> sizeParams = buildSizeParams(widgetSize);
        // The size flags go in last and would replace an earlier key of the same name.
        params.putAll(sizeParams);
        StatisticsTracker.sendEvent19999If("Page_CNWidget", "installation_info", params, false);
    }

    public static HashMap<String, String> buildSizeParams(WidgetSize widgetSize) {
        IpChange ipChange = $ipChange;
        // The body runs only when no delegate is set; this is the reverse of the check order in
        // the other methods.
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            HashMap<String, String> parmas = new HashMap<String, String>();
            // Each key gets "true" only for the matching size, so a null size leaves every flag
            // "false".
            parmas.put(WidgetSize.getValue(WidgetSize.SMALL), widgetSize == WidgetSize.SMALL ? "true" : "false");
            parmas.put(WidgetSize.getValue(WidgetSize.NEW_SMALL), widgetSize == WidgetSize.NEW_SMALL ? "true" : "false");
            parmas.put(WidgetSize.getValue(WidgetSize.MEDIUM), widgetSize == WidgetSize.MEDIUM ? "true" : "false");
            parmas.put(WidgetSize.getValue(WidgetSize.LARGE), widgetSize == WidgetSize.LARGE ? "true" : "false");
            parmas.put(WidgetSize.getValue(WidgetSize.NEW_LARGE), widgetSize == WidgetSize.NEW_LARGE ? "true" : "false");
            return parmas;
        }
        return (HashMap) ipChange.ipc$dispatch("cac03b21", new Object[]{widgetSize});
    }

    public static void reportEvent(WidgetSize widgetSize, String trackId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ffea2f88", new Object[]{widgetSize, trackId});
            return;
        }
        Map<String, String> parmas = new HashMap<String, String>();
        // The tracker receives a fresh copy, not the map built by buildSizeParams.
        parmas.putAll(buildSizeParams(widgetSize));
        StatisticsTracker.sendEvent2101If("Page_CNWidget", trackId, new HashMap<String, String>(parmas), false);
    }

    public static void reportWidgetShow(WidgetSize widgetSize) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ae0728bf", new Object[]{widgetSize});
            return;
        }
        Map<String, String> parmas = new HashMap<String, String>();
        // Copies the map the same way as reportEvent; only the event id differs.
        parmas.putAll(buildSizeParams(widgetSize));
        StatisticsTracker.sendEvent2201If("Page_CNWidget", "widget_show_event", new HashMap<String, String>(parmas), false);
    }
}
