/*
 * Brings up the WindVane web container in one fixed sequence: the core SDK with the given app
 * parameters first, then package-app configuration and its manager, a global setting, the JS
 * bridge, its API set and finally monitoring.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob.windvane;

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

import com.android.alibaba.ip.runtime.IpChange;

public class WindVaneSDKForDefault {
    /**
     * When set, init hands its arguments to this object and returns without running any of its own
     * steps.
     */
    public static transient volatile IpChange $ipChange;

    public static final String SPNAME = "browserSP";
    public static String Spyd_demote = "demote";

    public static void init(final Context context, final String appKey, int SDKEnv, WVAppParams wvAppParams){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange){ipChange.ipc$dispatch("e3c2ca38",new Object[]{context,appKey,new Integer(SDKEnv),wvAppParams});return;}
        // The core SDK is started before the package-app, bridge and monitor set-up that follows.
        WindVaneSDK.init(context,wvAppParams);
        WVPackageAppService.registerWvPackageAppConfig(new WVPackageAppConfig());
        // The package-app config is registered with the service before the manager is initialised
        // with the context.
        WVPackageAppManager.getInstance().init(context, true);

        GlobalConfig.zType = "3";

        WVJsBridge.getInstance().init();
        WVAPI.setup();
        WVMonitor.init();
    }
}
