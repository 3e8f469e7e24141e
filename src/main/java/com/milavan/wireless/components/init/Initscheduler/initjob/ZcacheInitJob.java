/*
 * Sets up WindVane's package-app cache: registers a fresh WVPackageAppConfig with the service,
 * sets GlobalConfig.zType, then initialises WVPackageAppManager with the application context and a
 * true flag.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob;

import android.taobao.windvane.config.GlobalConfig;
import android.taobao.windvane.packageapp.WVPackageAppConfig;
import android.taobao.windvane.packageapp.WVPackageAppManager;
import android.taobao.windvane.packageapp.WVPackageAppService;

import com.alibaba.android.initscheduler.IInitJob;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.MilavanApplication;

public class ZcacheInitJob implements IInitJob {

    public static transient volatile /* synthetic */ IpChange $ipChange;

    @Override
    public void execute(String context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("39bbfc46", new Object[]{this, context});
            return;
        }
        // Config registration and zType both come before the manager's init; moving them after it
        // would mean init runs without them set.
        WVPackageAppService.registerWvPackageAppConfig(new WVPackageAppConfig());
        GlobalConfig.zType = "3";
        WVPackageAppManager.getInstance().init(MilavanApplication.getInstance(), true);
    }
}
