// Stand-in for the on-device compute engine (com.tmall.android.dai): no models run on this
// machine. initialize keeps the settings it is given and, once done, broadcasts ACTION_LAUNCHED
// to the app's own package (the app's DAILaunchedReceiver listens for it); getStatusInfo reports
// what it keeps.
package com.tmall.android.dai;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class DAI {
    public static final String ACTION_LAUNCHED = "com.tmall.android.dai.action.LAUNCHED";

    private static volatile DAIConfiguration configuration;

    public static DAIConfiguration.Builder newConfigurationBuilder(Context context) {
        return new DAIConfiguration.Builder(context);
    }

    public static void initialize(Context context, DAIConfiguration config) {
        configuration = config;
        if (context != null) {
            Intent intent = new Intent(ACTION_LAUNCHED);
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        }
    }

    public static Map<String, Object> getStatusInfo() {
        Map<String, Object> status = new HashMap<>();
        DAIConfiguration config = configuration;
        status.put("initialized", config != null);
        if (config != null) {
            status.put("debugMode", config.debugMode);
            status.put("userId", config.userAdapter == null ? null : config.userAdapter.getUserId());
        }
        return status;
    }
}
