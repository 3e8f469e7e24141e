/*
 * When MmAdSdkUtil allows it, initializes the ad SDK, records how long that setup took in
 * BootTime, and then asks "MMAdDataHolderComponent" to run its "preload" action. One
 * MmNetworkAdapter instance serves both ad requests and exposure reporting.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob;

import android.os.SystemClock;

import com.alibaba.android.initscheduler.IInitJob;
import com.alimm.xadsdk.AdSdkConfig;
import com.alimm.xadsdk.AdSdkManager;
import com.alimm.xadsdk.base.utils.LogUtils;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.BootTime;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.components.init.Initscheduler.commonimpl.MmNetworkAdapter;
import com.milavan.wireless.components.init.Initscheduler.commonimpl.UserTrackerImpl;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.MmAdSdkUtil;

/**
 * <p>
 * mm平台sdk初始化
 */

public class MMAdInitJob implements IInitJob {

    @Override
    public void execute(String pkgName) {
        // When the SDK is disabled nothing runs, so the BootTime fields keep whatever values they
        // had before.
        if (!MmAdSdkUtil.isMmSdkEnable()) {
            return;
        }
        BootTime.coldStartElapsed = SystemClock.elapsedRealtime();

    /*
    SDK初始化
     */
        final MmNetworkAdapter adapter = new MmNetworkAdapter();
        AdSdkConfig config = new AdSdkConfig();
        // HTTPS is used only outside debug mode, and SDK log output follows the same debug flag.
        config.setDebugMode(false)
                .setAppSite("27")
                .setUseHttps(!AppUtils.isDebugMode())
                .setRequestNetAdapter(adapter)
                .setExposeNetAdapter(adapter)
                .setUserTrackerImpl(new UserTrackerImpl())
                .setDeviceType(0);
        LogUtils.setDebugMode(AppUtils.isDebugMode());
        AdSdkManager.getInstance().init(MilavanApplication.getInstance(), config);

        // The two timestamps bracket only the SDK setup, on the elapsed-since-boot clock; e.g.
        // 1000 ms before and 1350 ms after give a bootStepOneTime of 350 ms.
        BootTime.warmStartElapsed = SystemClock.elapsedRealtime();
        BootTime.bootStepOneTime = BootTime.warmStartElapsed - BootTime.coldStartElapsed;

        /*
        广告数据初始化
         */
        ComponentAction action = ComponentAction.Companion.obtainBuilder("MMAdDataHolderComponent").setActionName("preload").build();
        // A null action means the builder found no registered component, which is logged rather
        // than thrown.
        if (action != null) {
            action.doAction();
        } else {
            MilavanLog.e("INIT_SCHEDULER", "MMAdDataHolderComponent register Plugins error component not found!!");
        }
    }
}
