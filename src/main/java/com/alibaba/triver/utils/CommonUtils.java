package com.alibaba.triver.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;

import com.alibaba.ariver.app.api.App;
import com.alibaba.triver.kit.api.Page;
import com.alibaba.triver.kit.api.model.WindowInfoModel;
import com.alibaba.triver.preload.PreloadScheduler;
import com.taobao.orange.OrangeConfig;

/**
 * The mini-app container's switches, read from the "triver_common_config" config namespace; a
 * switch is on when its value is "true", and off while the config holds no value.
 */
public class CommonUtils {

    private static final String CONFIG_GROUP = "triver_common_config";

    private static boolean isOn(String key) {
        return "true".equals(OrangeConfig.getInstance().getConfig(CONFIG_GROUP, key, "false"));
    }

    private static boolean listContains(String key, String item) {
        String list = OrangeConfig.getInstance().getConfig(CONFIG_GROUP, key, "");
        if (list == null || item == null) {
            return false;
        }
        for (String s : list.split(",")) {
            if (item.equals(s.trim())) {
                return true;
            }
        }
        return false;
    }

    public static boolean disableCloseWindowIntercept() {
        return isOn("disableCloseWindowIntercept");
    }

    public static boolean shouldDisableRemoteLog() {
        return isOn("disableRemoteLog");
    }

    public static boolean isPreloadClosed() {
        return isOn("closePreload");
    }

    public static boolean isPreloadPointClosed(PreloadScheduler.PointType pointType) {
        return pointType != null && listContains("closedPreloadPoints", pointType.name());
    }

    public static boolean isPreloadJobClosed(String jobName) {
        return listContains("closedPreloadJobs", jobName);
    }

    /** Whether a failed app-info request must not fall back to the cached app. */
    public static boolean isCacheFallbackDisabled() {
        return isOn("disableCacheFallback");
    }

    public static boolean isAppxPreloadDisabled() {
        return isOn("disableAppxPreload");
    }

    public static boolean isSwipeRefreshDisabled() {
        return isOn("disableSwipeRefresh");
    }

    public static boolean isAuthorizeMenuDisabled() {
        return isOn("disableAuthorizeMenu");
    }

    public static boolean preferStartParamsSubBizType() {
        return isOn("preferStartParamsSubBizType");
    }

    public static boolean alwaysUseCloseWindowPerform() {
        return isOn("alwaysUseCloseWindowPerform");
    }

    /** Whether closing the app only moves its task to the back (for the apps the config names). */
    public static boolean shouldMoveTaskToBack(App app) {
        return app != null && listContains("moveTaskToBackApps", app.getAppId());
    }

    /** Where a follow comes from: the page it was made on. */
    public static String buildFavorParams(Activity activity, Page page) {
        return page != null ? page.getPageUri() : null;
    }

    public static int dp2px(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /** The page's window settings as its start parameters give them. */
    public static WindowInfoModel parseWindowInfo(Bundle startParams) {
        WindowInfoModel model = new WindowInfoModel();
        if (startParams == null) {
            return model;
        }
        model.title = startParams.getString("defaultTitle");
        model.defaultTitle = startParams.getString("defaultTitle");
        model.titleImage = startParams.getString("titleImage");
        model.titleColor = startParams.getString("titleColor");
        model.titleBarBgColor = startParams.getString("titleBarColor");
        model.titleBarBgImage = startParams.getString("titleBarBgImage");
        model.titleBarStyle = startParams.getString("titleBarStyle");
        model.titleStyle = startParams.getString("titleBarStyle");
        String transparent = startParams.getString("transparentTitle");
        model.transparentTitle = "always".equals(transparent) || "auto".equals(transparent);
        model.showTitleBar = !"NO".equalsIgnoreCase(startParams.getString("showTitleBar"));
        return model;
    }
}
