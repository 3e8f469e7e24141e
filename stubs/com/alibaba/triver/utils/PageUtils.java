/* Stand-in for the mini-app container's page helpers: page paths compared without their leading
 * "/" or "#" and their query, whether a page is the app's home page (the first page of its config)
 * or one of its tabs, the info handed to a push-page extension, and an event sent to a page. */
package com.alibaba.triver.utils;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.model.AppConfigModel;
import com.alibaba.ariver.app.api.ui.tabbar.model.TabBarItemModel;
import com.alibaba.ariver.app.api.ui.tabbar.model.TabBarModel;
import com.alibaba.ariver.engine.api.EngineUtils;
import com.alibaba.ariver.kernel.common.utils.UrlUtils;
import com.alibaba.fastjson.JSONObject;

public class PageUtils {

    public static String normalizePagePath(String path) {
        if (path == null) {
            return null;
        }
        String p = path;
        int hash = p.indexOf('#');
        if (hash >= 0) {
            p = p.substring(hash + 1);
        }
        int query = p.indexOf('?');
        if (query >= 0) {
            p = p.substring(0, query);
        }
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        return p;
    }

    private static boolean samePage(String a, String b) {
        return !TextUtils.isEmpty(a) && TextUtils.equals(normalizePagePath(a), normalizePagePath(b));
    }

    /** Whether the page url is the first page of the app's config. */
    public static boolean isHomePage(AppConfigModel appConfigModel, String pageUri) {
        if (appConfigModel == null || appConfigModel.getPages() == null || appConfigModel.getPages().isEmpty()) {
            return false;
        }
        return samePage(appConfigModel.getPages().get(0), UrlUtils.getHash(pageUri));
    }

    /** Whether the page url is one of the tab bar's tabs. */
    public static boolean isTabPage(TabBarModel tabBarModel, String pageUri) {
        if (tabBarModel == null || tabBarModel.getItems() == null) {
            return false;
        }
        String hash = UrlUtils.getHash(pageUri);
        for (TabBarItemModel item : tabBarModel.getItems()) {
            if (item != null && samePage(item.getUrl(), hash)) {
                return true;
            }
        }
        return false;
    }

    /** What a push-page extension is told about the page: its url and app. */
    public static JSONObject getPushPageInfo(Page page) {
        JSONObject info = new JSONObject();
        if (page != null) {
            info.put("url", page.getPageURI());
            info.put("appId", page.getApp() != null ? page.getApp().getAppId() : null);
        }
        return info;
    }

    /** Sends the event, with the bundle's values as its data, to the page's render. */
    public static void dispatchToPage(Page page, String msg, Bundle data) {
        if (page == null) {
            return;
        }
        JSONObject json = new JSONObject();
        if (data != null) {
            for (String key : data.keySet()) {
                json.put(key, data.get(key));
            }
        }
        EngineUtils.sendToRender(page.getRender(), msg, json, null);
    }
}
