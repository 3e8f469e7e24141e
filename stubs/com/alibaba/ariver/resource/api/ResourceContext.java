/* Stand-in for the mini-app kernel (a host program): what a resource package belongs to: the app, its model and start parameters. */
package com.alibaba.ariver.resource.api;

import android.os.Bundle;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.resource.api.models.AppModel;

public class ResourceContext {
    private App app;
    private AppModel mainPackageInfo;
    private Bundle startParams;

    public App getApp() {
        return app;
    }

    public void setApp(App app) {
        this.app = app;
    }

    public AppModel getMainPackageInfo() {
        return mainPackageInfo;
    }

    public void setMainPackageInfo(AppModel mainPackageInfo) {
        this.mainPackageInfo = mainPackageInfo;
    }

    public Bundle getStartParams() {
        return startParams;
    }

    public void setStartParams(Bundle startParams) {
        this.startParams = startParams;
    }
}
