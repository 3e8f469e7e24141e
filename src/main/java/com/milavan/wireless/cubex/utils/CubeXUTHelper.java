package com.milavan.wireless.cubex.utils;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.milavan.wireless.components.statistics.MilavanStatistics;

import java.util.HashMap;

public class CubeXUTHelper {

    /**
     * Keyed by page class name. Registering the same page again replaces its earlier spmUrl.
     */
    private static ArrayMap<String, String> spmUrlMap = new ArrayMap();

    /**
     * 注册页面spmUrl<P>
     * spmUrl为一个完整的spmUrl, 触发事件时由 {@link #sendSpmEvent(String, String, HashMap)} 替换其中的页面片段
     * @param pageName 页面类名
     * @param spmUrl 页面spmUrl,页面片段只需要填占位符x
     */
    public static void registerSpmUrl(String pageName, String spmUrl) {
        spmUrlMap.put(pageName, spmUrl);
    }

    /**
     * 仅更新spm页面片段 {@link #registerSpmUrl(String, String)}
     *
     * @param pageName    页面类名
     * @param pageSegment 页面url片段
     */
    public static void updateSpmUrlByPage(String pageName, String pageSegment){
        String spmUrl = spmUrlMap.get(pageName);
        // Pages with no registered or an empty spmUrl are skipped, and no spm update is made.
        if (!TextUtils.isEmpty(spmUrl)) {
            MilavanStatistics.updateSpmUrl(replaceSpmPageSegment(spmUrl, pageSegment));
        }
    }

    /**
     * 更新spm页面片段和参数 {@link #registerSpmUrl(String, String)}
     *
     * @param pageName    页面类名
     * @param pageSegment 页面url片段
     * @param argKey      参数key
     * @param argValue    参数value
     */
    public static void updateSpmUrlWithArgs(String pageName, String pageSegment, String argKey, String argValue) {
        String spmUrl = spmUrlMap.get(pageName);
        if (!TextUtils.isEmpty(spmUrl)) {
            MilavanStatistics.updateSpmUrl(replaceSpmPageSegment(spmUrl, pageSegment), argKey, argValue);
        }
    }

    /**
     * 替换spmUrl中第三段（页面片段），不足三段时原样返回
     * @param spmUrl      完整的spmUrl
     * @param pageSegment 新的页面片段
     * @return 替换后的spmUrl
     */
    private static String replaceSpmPageSegment(String spmUrl, String pageSegment) {
        // Example: "a.b.x.d" with segment "home" becomes "a.b.home.d". "a.b" has only two parts
        // and is returned unchanged.
        String[] pageSpmArray = spmUrl.split("\\.");
        if (pageSpmArray.length > 2) {
            pageSpmArray[2] = pageSegment;
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < pageSpmArray.length; i++) {
                builder.append(pageSpmArray[i]);
                if (i != pageSpmArray.length - 1) {
                    builder.append(".");
                }
            }
            spmUrl = builder.toString();
        }
        return spmUrl;
    }

    /**
     * 事件上报<p>
     * 1. spmUrl为一个完整的spmUrl, 仅替换spmUrl中的页面片段<p>
     * 2. 不能解析出spmUrl将不会上报
     * @param pageName        页面类名
     * @param pageSegment     页面片段
     * @param propertiesValue 事件参数
     */
    public static void sendSpmEvent(String pageName, String pageSegment, HashMap<String, String> propertiesValue) {
        String spmUrl = spmUrlMap.get(pageName);
        // Nothing is reported for a page with no registered spmUrl.
        if (!TextUtils.isEmpty(spmUrl)) {
            MilavanStatistics.updateNextPageProperties2(replaceSpmPageSegment(spmUrl, pageSegment), propertiesValue);
        }
    }
}
