/*
 * Builds tracking payloads for a home-screen widget and sends them through the statistics
 * component, all under the page name Page_CNWidget. Each report method turns the widget size into
 * a map of three boolean flags with buildPackageSizeMap, serializes it to JSON and stores it under
 * "scene". Install reports also add a timestamp and the update flag.
 */
package com.milavan.wireless.widget.util;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.components.statistics.MilavanStatistics;
import com.milavan.wireless.widget.widgetprovider.constant.WidgetSize;

import java.util.HashMap;

public class UTUtil {

    /**
     * 上报widget安装信息事件
     */
    public static void reportInstallInfo(WidgetSize widgetSize, boolean hasUpdate) {
        HashMap<String, String> extraInfo = new HashMap<>();
        // Milliseconds since the epoch as a decimal string, taken when the report is built.
        extraInfo.put("firstUpdateTime", System.currentTimeMillis() + "");
        extraInfo.put("installed", hasUpdate + "");
        extraInfo.put("scene", JSON.toJSONString(buildPackageSizeMap(widgetSize)));

        MilavanStatistics.sendEventIfEnabled("Page_CNWidget", "installation_info", extraInfo, false);
    }

    /**
     * For SMALL, packageSmall is "true"; for LARGE, packageMedium is; for MEDIUM, packageMediumOne
     * is. The other two flags are "false", and a null size gives three "false" values. Callers
     * serialize the map, e.g. to
     * {"packageSmall":"true","packageMedium":"false","packageMediumOne":"false"} in some key
     * order.
     */
    public static HashMap<String, String> buildPackageSizeMap(WidgetSize widgetSize) {
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("packageSmall", widgetSize == WidgetSize.SMALL ? "true" : "false");
        stringStringHashMap.put("packageMedium", widgetSize == WidgetSize.LARGE ? "true" : "false");
        stringStringHashMap.put("packageMediumOne", widgetSize == WidgetSize.MEDIUM ? "true" : "false");
        return stringStringHashMap;

    }

    /**
     * The caller-supplied key becomes the name of the click event; only the size flags travel with
     * it.
     */
    public static void reportWidgetEvent(WidgetSize widgetSize, String key) {
        HashMap<String, String> extraInfo = new HashMap<>();

        extraInfo.put("scene", JSON.toJSONString(buildPackageSizeMap(widgetSize)));

        MilavanStatistics.sendClickEventIfEnabled("Page_CNWidget", key, extraInfo, false);
    }

    public static void reportWidgetShow(WidgetSize widgetSize) {
        HashMap<String, String> extraInfo = new HashMap<>();

        extraInfo.put("scene", JSON.toJSONString(buildPackageSizeMap(widgetSize)));

        MilavanStatistics.sendShowEventIfEnabled("Page_CNWidget", "widget_show_event", extraInfo, false);
    }
}
