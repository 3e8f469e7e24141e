/* Stand-in for the mini-app kernel (a host program): its start call: the app id is started in the kernel's context (no renderer shows it). */
package com.mpaas.mriver.api.integration;

import android.content.Context;
import android.os.Bundle;

import com.alipay.mobile.framework.LauncherApplicationAgent;

public class Mriver {

    public static void startApp(Context context, String appId, Bundle params) {
        LauncherApplicationAgent.getInstance().getMicroApplicationContext().startApp(null, appId, params);
    }
}
