/*
 * Sets up the WindVane web container in a fixed order through one static init call. It starts the
 * core SDK with the given context and WVAppParams, then the package-app config and manager, a
 * global type value, the JS bridge, the built-in APIs and finally the monitor.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.content.Context;
import android.taobao.windvane.WindVaneSDK;
import android.taobao.windvane.config.GlobalConfig;
import android.taobao.windvane.config.WVAppParams;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.taobao.windvane.jsbridge.api.WVAPI;
import android.taobao.windvane.monitor.WVMonitor;
import android.taobao.windvane.packageapp.WVPackageAppConfig;
import android.taobao.windvane.packageapp.WVPackageAppManager;
import android.taobao.windvane.packageapp.WVPackageAppService;

public class WindVaneSDKForDefault {
    public static String Spyd_demote = "demote";
    public static final String SPNAME = "browserSP";

    public static void init(Context context, String ttid, int loglevel, WVAppParams wvAppParams) {

        // 0 初始化
        WindVaneSDK.init(context, wvAppParams);
        // 注册离线包 配置
        WVPackageAppService.registerWvPackageAppConfig(new WVPackageAppConfig());
        // 初始化离线包
        WVPackageAppManager.getInstance().init(context, true);

        GlobalConfig.zType = "3";

        // 2 注册JS接口
        WVJsBridge.getInstance().init();

        // 3 注册内置API
        WVAPI.setup();

        //wv monitor统一日志
        WVMonitor.init();
    }
}
