/*
 * Gives the ACDS runtime the application context and a config object describing the app, device,
 * OS and logged-in user. The values are read on each call from MilavanApplication,
 * MilavanInitializer, AppUtils, DeviceIDManager and Login.
 */
package com.milavan.wireless.acds.adapter;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.init.MilavanInitializer;
import com.milavan.wireless.utils.AppUtils;
import com.taobao.acds.adapter.ACDSRuntimeAdapter;
import com.taobao.login4android.Login;

import mtopsdk.mtop.deviceid.DeviceIDManager;

/**
 * ACDSRuntime适配器
 */
public class AcdsRuntimeAdapterImpl implements ACDSRuntimeAdapter{

    /**
     * 获取配置信息
     *
     * @return
     */
    @Override
    public ACDSRuntimeConfigDO getRuntimeConfig() {
        Context ctx = MilavanApplication.getInstance().getApplicationContext();
        ACDSRuntimeConfigDO acdsRuntimeConfigDO = new ACDSRuntimeConfigDO();
        // The app key depends on the initializer's stage, and the same key is used to look up the
        // device id below.
        String appKey = AppUtils.getAppkey(MilavanInitializer.getInstance(null).getStage());
        String ttid = AppUtils.getTTID(ctx);
        String utdid = DeviceIDManager.getInstance().getLocalDeviceID(ctx, appKey);

        acdsRuntimeConfigDO.appName = ctx.getString(R.string.acds_app_name);
        acdsRuntimeConfigDO.appVersion = AppUtils.getAppVerName(ctx);
        acdsRuntimeConfigDO.deviceId = utdid;
        acdsRuntimeConfigDO.appKey = appKey;
        acdsRuntimeConfigDO.ttid = ttid;
        // osName holds the release string (e.g. "10") and osVersion the API level as text (e.g.
        // "29").
        acdsRuntimeConfigDO.osName = Build.VERSION.RELEASE;
        acdsRuntimeConfigDO.osVersion = String.valueOf(Build.VERSION.SDK_INT);
        // User id and session id are read when the config is built, so a config built before login
        // carries whatever Login returns at that moment.
        acdsRuntimeConfigDO.userId = Login.getUserId();
        acdsRuntimeConfigDO.sid = Login.getSid();
        acdsRuntimeConfigDO.developMode = MilavanInitializer.getInstance(null).isDebugMode();
        return acdsRuntimeConfigDO;
    }

    /**
     * 获取全局的Context
     *
     * @return
     */
    @Override
    public Application getContext() {
        // The cast holds because an Application's application context is the Application itself.
        return (Application) MilavanApplication.getInstance().getApplicationContext();
    }
}
