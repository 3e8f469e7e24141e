/* Stand-in for the mini-app kernel's call context: the app and activity a bridge call came from. */
package com.alibaba.ariver.engine.api.bridge.model;

import android.app.Activity;
import android.content.Context;

public class ApiContext {

    private final String appId;
    private final Activity activity;
    private final Context appContext;

    public ApiContext(String appId, Activity activity, Context appContext) {
        this.appId = appId;
        this.activity = activity;
        this.appContext = appContext;
    }

    public String getAppId() {
        return appId;
    }

    public Activity getActivity() {
        return activity;
    }

    public Context getAppContext() {
        return appContext;
    }
}
