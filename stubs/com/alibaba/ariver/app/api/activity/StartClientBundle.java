/* Stand-in for the mini-app kernel's start bundle: what a mini app is started with (its id, start
 * and scene parameters). */
package com.alibaba.ariver.app.api.activity;

import android.os.Bundle;

public class StartClientBundle {
    public String appId;
    public Bundle startParams;
    public Bundle sceneParams;

    public StartClientBundle() {
    }

    public StartClientBundle(String appId, Bundle startParams, Bundle sceneParams) {
        this.appId = appId;
        this.startParams = startParams;
        this.sceneParams = sceneParams;
    }
}
