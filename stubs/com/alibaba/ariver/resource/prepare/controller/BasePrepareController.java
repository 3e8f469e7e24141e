/* Stand-in for the mini-app kernel's prepare controller: prepares an app from its context and tells
 * the callback. No package server or installed package is here, so the prepare finishes at once
 * with the app's model the app info manager holds (if any) and copies of the context's start and
 * scene parameters. */
package com.alibaba.ariver.resource.prepare.controller;

import android.os.Bundle;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.resource.api.models.AppInfoQuery;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.prepare.PrepareCallback;
import com.alibaba.ariver.resource.api.prepare.PrepareContext;
import com.alibaba.ariver.resource.api.prepare.PrepareData;
import com.alibaba.ariver.resource.api.proxy.RVAppInfoManager;

public class BasePrepareController {

    protected PrepareContext prepareContext;
    protected PrepareCallback prepareCallback;

    public void bindContext(PrepareContext context, PrepareCallback callback) {
        this.prepareContext = context;
        this.prepareCallback = callback;
    }

    public void start() {
        if (prepareContext == null || prepareCallback == null) {
            return;
        }
        PrepareData data = new PrepareData();
        data.setAppId(prepareContext.getAppId());
        AppModel appModel = null;
        RVAppInfoManager manager = RVProxy.get(RVAppInfoManager.class);
        if (manager != null) {
            appModel = manager.getAppModel(AppInfoQuery.make(prepareContext.getAppId()));
        }
        if (appModel != null) {
            data.setVersion(appModel.getAppVersion());
        }
        Bundle startParams = prepareContext.getStartParams() != null ? new Bundle(prepareContext.getStartParams()) : new Bundle();
        Bundle sceneParams = prepareContext.getSceneParams() != null ? new Bundle(prepareContext.getSceneParams()) : new Bundle();
        prepareCallback.prepareFinish(data, appModel, startParams, sceneParams);
    }
}
