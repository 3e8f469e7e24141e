/* Stand-in for the mini-app kernel (a host program): its start call: the app id is started in the kernel's context (no renderer shows it). */
package com.mpaas.mriver.api.integration;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import com.alipay.mobile.framework.LauncherApplicationAgent;

public class Mriver {

    private static final Map<String, String> CONFIGS = new HashMap<String, String>();

    /** A kernel switch: kept. */
    public static void setConfig(String key, String value) {
        synchronized (CONFIGS) {
            CONFIGS.put(key, value);
        }
    }

    public static void startApp(Context context, String appId, Bundle params) {
        LauncherApplicationAgent.getInstance().getMicroApplicationContext().startApp(null, appId, params);
    }
}
