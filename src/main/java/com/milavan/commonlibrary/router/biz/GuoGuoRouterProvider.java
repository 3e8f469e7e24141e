/*
 * Tells the shared router base class which container route and argument bundle to use for web,
 * Weex and React Native pages, and gives the experiment group name. Each method builds fresh
 * values on every call and keeps no state.
 */
package com.milavan.commonlibrary.router.biz;

import android.net.Uri;
import android.os.Bundle;

import com.milavan.commonlibrary.router.manager.BaseRouterProvider;

public class GuoGuoRouterProvider extends BaseRouterProvider {

    /**
     * equalsIgnoreCase makes the station match case-insensitive and returns false for null, so a
     * null appName gets the default route.
     */
    @Override
    public Uri getWebContainerUri(String appName) {
        /**
         * station 类型使用 guoguo 的 web 容器
         */
        if ("station".equalsIgnoreCase(appName)) {
            return Uri.parse("guoguo://go/windvane_go");
        } else {
            return Uri.parse("http://milavan.com/windvane_go");
        }
    }

    @Override
    public Bundle getWebContainerBundle(String url, String appName) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        return bundle;
    }

    @Override
    public Uri getWeexContainerUri(String appName) {
        return Uri.parse("guoguo://go/weex/weexPage");
    }

    /**
     * The Weex bundle stores the same address under both keys, while the web and React Native
     * bundles use only url. None of the three reads appName.
     */
    @Override
    public Bundle getWeexContainerBundle(String url, String appName) {
        Bundle bundle = new Bundle();
        bundle.putString("bundleUrl", url);
        bundle.putString("url", url);
        return bundle;
    }

    @Override
    public Uri getRNContainerUri(String appName) {
        return Uri.parse("http://milavan.com/rn_container");
    }

    @Override
    public Bundle getRNContainerBundle(String url, String appName) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        return bundle;
    }

    /**
     * The experiments share their name with the config group that ABTestProcessor reads.
     */
    @Override
    public String getABTestGroupName() {
        return "ABTest";
    }
}
