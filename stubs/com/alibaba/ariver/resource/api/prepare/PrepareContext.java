/* Stand-in for the mini-app kernel's prepare context: the screen, app id and start and scene
 * parameters an app is prepared with. */
package com.alibaba.ariver.resource.api.prepare;

import android.content.Context;
import android.os.Bundle;

public class PrepareContext {
    private final Context context;
    private final String appId;
    private final Bundle startParams;
    private final Bundle sceneParams;

    public PrepareContext(Context context, String appId, Bundle startParams, Bundle sceneParams) {
        this.context = context;
        this.appId = appId;
        this.startParams = startParams;
        this.sceneParams = sceneParams;
    }

    public Context getContext() {
        return context;
    }

    public String getAppId() {
        return appId;
    }

    public Bundle getStartParams() {
        return startParams;
    }

    public Bundle getSceneParams() {
        return sceneParams;
    }
}
