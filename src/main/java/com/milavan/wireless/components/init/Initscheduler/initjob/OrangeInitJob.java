/*
 * Starts the Orange remote-config client for the app's stage and keeps local caches in step with
 * its updates. execute gets the appkey for the stage and the app version name, maps the stage to
 * Orange's mode number, and initializes the client. It then registers one listener for eight
 * namespaces. Each update is logged, cached through OrangeConfigCacheHelper, and passed to
 * OldOrangeConfigCache, which acts on only two of those namespaces. Lottie version registration
 * runs last.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob;

import android.annotation.SuppressLint;
import android.util.Log;

import com.alibaba.android.initscheduler.IInitJob;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigCacheHelper;
import com.milavan.wireless.components.init.Stage;
import com.milavan.wireless.utils.AppUtils;
import com.taobao.orange.OConstant;
import com.taobao.orange.OrangeConfig;
import com.taobao.orange.OrangeConfigListener;

/**
 * 橙子配置初始化以及更新
 */
public class OrangeInitJob implements IInitJob {
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "OrangeInitJob";

    @SuppressLint("RestrictedApi")
    @Override
    public void execute(String group) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("39bbfc46", new Object[]{this, group});
            return;
        }
        MilavanApplication application = MilavanApplication.getInstance();
        Stage stage = application.getStage();
        String appId = AppUtils.getAppkey(stage);
        // Holds the app version name; it is passed to init in the argument after the appkey.
        String ttId = AppUtils.getAppVerName(application);
        // 1: 预发, 0: 线上, 2: 日常
        int orangeMode = Stage.PRE == stage ? 1 : Stage.ONLINE == stage ? 0 : 2;

        OrangeConfig.getInstance().init(application, appId, ttId, orangeMode, OConstant.SERVER.TAOBAO.ordinal(), null, null);
        // Only these namespaces are registered, so the listener below is not called for updates to
        // other namespaces.
        String[] namespaces = new String[]{"home", "package", "common", "personal", "js_pickup_configuration", "js_third_package_crawler", "js_package_list_configuration", "packageInfo"};
        OrangeConfig.getInstance().registerListener(namespaces, new OrangeConfigListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onConfigUpdate(String s) {
                IpChange ipChange1 = $ipChange;
                if (ipChange1 != null && (ipChange1 instanceof IpChange)) {
                    ipChange1.ipc$dispatch("d0b193b", new Object[]{this, s});
                    return;
                }
                Log.i(TAG, "config changed: " + s);
                // The cache helper is updated first and the JS URL copy second. s is the namespace
                // name, and both calls use it to decide what to store.
                OrangeConfigCacheHelper.getInstance().cacheConfigs(s);
                OldOrangeConfigCache.saveJsUrlConfig(s);
            }
        });
        LottieConfig.registerLottieVersion();
    }


}
