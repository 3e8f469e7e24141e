/*
 * Static entry point for the mini-app layer that keeps no state of its own: each method forwards
 * to CNMiniInner, except login, which writes to the CNMiniConfig singleton. The overloads chain
 * toward the most general form. trackPage becomes trackEvent with null args, which becomes
 * trackEventWithCategory with a null category. openApp becomes openAppWithParams with a null
 * Bundle. A change to what is forwarded therefore only needs to be made in the most general
 * overload.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob.mini;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.alibaba.ariver.integration.RVMain;
import com.milavan.wireless.mini.CNMiniConfig;

import java.util.HashMap;

public class CNMini {
    /***
     * 初始化CNMini
     */
    public static void initConfig(CNMiniConfig config) {
        CNMiniInner.init(config);
    }

    /***
     * 传入Application进行初始化
     */
    public static void initApplication(Application application) {
        CNMiniInner.initApplication(application);
    }

    public static void login(String appVersion) {
        // No request is made here. The string is stored in the config's appVersion, which holds
        // the user id (MiniAppInitJob), and CNAccountManager later copies it into a refreshed
        // token's cnUid.
        CNMiniConfig.getInstance().setAppVersion(appVersion);
    }

    public static void trackPage(String pageName) {
        // A page view is reported as an event named after the page, with no arguments and no
        // category.
        trackEvent(pageName, null);
    }

    public static void trackEvent(String eventName, HashMap<String, String> args) {
        trackEventWithCategory(eventName, null, args);
    }

    public static void trackEventWithCategory(String eventName, String category, HashMap<String, String> args) {
        CNMiniInner.trackEventWithCategory(eventName, category, args);
    }

    public static void navigate(String appId, String page, String entranceType) {
        CNMiniInner.navigate(appId, page, entranceType);
    }

    public static void closeApp(String appId) {
        CNMiniInner.closeApp(appId);
    }

    /**
     * 通过appId打开小程序
     */
    public static void openApp(Context context, String appId, final RVMain.Callback callback) {
        // With no Bundle, the mini-app is started without any extra parameters.
        openAppWithParams(context, appId, null, callback);
    }

    /**
     * 通过appId打开小程序传递参数到小程序端
     */
    public static void openAppWithParams(final Context context, final String appId,
                                         Bundle params, final RVMain.Callback callback) {
        CNMiniInner.startMiniAppWithBundle(context, appId, params, callback);
    }

}
