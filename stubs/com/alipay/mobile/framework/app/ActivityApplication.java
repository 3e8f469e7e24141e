/* Stand-in for the mini-app kernel (a host program): a mini app the kernel started: its id and start parameters. */
package com.alipay.mobile.framework.app;

import android.os.Bundle;

public class ActivityApplication {

    private final String appId;
    private final Bundle params;

    public ActivityApplication(String appId, Bundle params) {
        this.appId = appId;
        this.params = params;
    }

    public String getAppId() {
        return appId;
    }

    public Bundle getParams() {
        return params;
    }
}
