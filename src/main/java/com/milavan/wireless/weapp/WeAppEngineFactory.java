/*
 * Builds WeAppEngine instances wired with this app's image and browser adapters and the caller's
 * state listener. It keeps every engine it creates in a static list, so each one stays referenced
 * until destoryAppEngine destroys them all at once.
 */
package com.milavan.wireless.weapp;

import android.app.Activity;

import com.milavan.wireless.weapp.adapters.WeAppCustomBrowserAdapter;
import com.milavan.wireless.weapp.adapters.WeAppUniversalmageDownloadAdapter;
import com.taobao.weapp.WeAppEngine;
import com.taobao.weapp.WeAppStateListener;

import java.util.ArrayList;
import java.util.List;

/**
 * WeAppEngine生成类，用于生成WeAppEngine，加载配置项
 *
 */
public class WeAppEngineFactory {
    /**
     * Shared across all callers. It grows by one per getAppEngine call and is emptied only by
     * destoryAppEngine.
     */
    private static List<WeAppEngine> weAppEngineList = new ArrayList<WeAppEngine>();

    public static WeAppEngine getAppEngine(Activity activityContext, WeAppStateListener stateListener) {
        WeAppEngine appEngine = new WeAppEngine(activityContext);
        /* 设置图片下载组件 */
        appEngine.setImageDownloadAdapter(new WeAppUniversalmageDownloadAdapter());
        /* 设置JSBridge组件 */
        appEngine.setBrowserAdapter(new WeAppCustomBrowserAdapter());
        appEngine.setStateListener(stateListener);
        weAppEngineList.add(appEngine);
        return appEngine;
    }

    /**
     * Destroys engines in creation order and then clears the list, so a second call finds nothing
     * to destroy.
     */
    public static void destoryAppEngine() {
        for (WeAppEngine app : weAppEngineList) {
            app.destroy();
        }
        weAppEngineList.clear();
    }
}
