/*
 * Configures and starts the WindVane hybrid container. It picks the server environment from the
 * app stage, fills the app parameters, and hooks the UC core ready event to WPKInitJob. It applies
 * an optional GPU policy from cached Orange config, then initialises the SDK, the JS bridge, the
 * API set and the plug-ins, and finally sets the crash listener. Everything runs on the caller's
 * thread in the order written.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob;

import android.taobao.windvane.WindVaneSDK;
import android.taobao.windvane.config.EnvEnum;
import android.taobao.windvane.config.WVAppParams;
import android.taobao.windvane.config.WVCommonConfig;
import android.taobao.windvane.extra.uc.WVCoreSettings;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.taobao.windvane.jsbridge.api.WVAPI;
import android.taobao.windvane.util.TaoLog;
import android.taobao.windvane.webview.CoreEventCallback;

import com.alibaba.android.initscheduler.IInitJob;
import com.alibaba.motu.crashreporter.MotuCrashReporter;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.init.Initscheduler.commonimpl.TaologImpl;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigCacheHelper;
import com.milavan.wireless.components.init.Stage;
import com.milavan.wireless.utils.AppUtils;
import com.taobao.windvane.extra.ut.UTCrashCaughtListner;

import unnamed.PluginRegistrar;
import unnamed.WeexInitializer;

public class WVInitJob implements IInitJob {

    private static final String TAG = "WVInitJob";

    public static transient volatile /* synthetic */ IpChange $ipChange;

    @Override
    public void execute(String context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("39bbfc46", new Object[]{this, context});
            return;
        }

        MilavanApplication instance = MilavanApplication.getInstance();
        Stage stage = MilavanApplication.getInstance().getStage();
        //调整环境
        EnvEnum envEnum = EnvEnum.ONLINE;
        // Stage maps to environment as TEST to DAILY and PRE to PRE; any other stage, null
        // included, keeps ONLINE.
        if (stage == Stage.TEST) {
            envEnum = EnvEnum.DAILY;
        } else if (stage == Stage.PRE) {
            envEnum = EnvEnum.PRE;
        }
        WindVaneSDK.setEnvMode(envEnum);
        WVAppParams wvAppParams = new WVAppParams();
        wvAppParams.appKey = AppUtils.getAppkey(stage);
        wvAppParams.ttid = AppUtils.getTTID(instance);
        wvAppParams.appTag = "CN";
        wvAppParams.appVersion = AppUtils.getAppVerName(instance);
        wvAppParams.ucsdkappkeySec = new String[]{"KLb9+P04Fd1Hnl2kFculafq3uUk058yqPLds/wcgjijLOaEWesIaWI+U34c6BVJs1ds0vskHKVJ1sn1tNKas/r==", "gx7HHG6VcdnxIMtZNgcy6pxQrO5jAHCmO/J3qOJtJF3a76QQRbngdBat7r7PoEqBgW90kajRq5fq+XeoAtKhlz=="};
        wvAppParams.openUCDebug = false;
        wvAppParams.open4GDownload = true;
        wvAppParams.open5GDownload = true;
        // Set ahead of WindVaneSDK.init below; when the UC core reports it is prepared, the
        // callback runs WPKInitJob directly on whatever thread delivers that event.
        WVCoreSettings.getInstance().setCoreEventCallback(new CoreEventCallback() {

            public static transient volatile /* synthetic */ IpChange $ipChange;

            @Override
            public void onUCCorePrepared() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("6e1aa650", new Object[]{this});
                    return;
                }
                new WPKInitJob().execute("");
            }
        });
        TaoLog.setImpl(new TaologImpl());
        TaoLog.setLogSwitcher(true);
        try {
            // The policy defaults to "0". Any other number, say "2", sets webMultiPolicy to 1 and
            // gpuMultiPolicy to 2, while "0" leaves both as they were. A non-numeric value throws
            // NumberFormatException, which is caught and logged without stopping the rest of init.
            String config = OrangeConfigCacheHelper.getInstance().getConfig("common", "gpu_policy", "0");
            if (Integer.valueOf(config)!= 0) {
                WVCommonConfig.commonConfig.webMultiPolicy = 1;
                WVCommonConfig.commonConfig.gpuMultiPolicy = Integer.valueOf(config);
            }
        } catch (Throwable t) {
            MilavanLog.e(TAG, "init policy err=" + t.getMessage());
        }
        // The JS bridge, API setup and plug-in registration all follow the SDK init in this
        // sequence.
        WindVaneSDK.init(instance, wvAppParams);
        WVJsBridge.getInstance().init();
        WVAPI.setup();
        PluginRegistrar.register();
        // The hybrid services, the app's own plug-ins (CNStorage, CNUI...) and the screenshot
        // listener, for the first page of any kind.
        WeexInitializer.initHybridServices();
        // Crash reports are routed to the UT listener only after all the container setup above has
        // run.
        MotuCrashReporter.getInstance().setCrashCaughtListener(new UTCrashCaughtListner());

    }
}
