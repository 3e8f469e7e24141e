package com.milavan.wireless.utils;

import android.content.Context;

import java.util.HashMap;

import unnamed.StatisticsTracker;

/**
 * Reports a fresh install or an update of the app once, by the version code last seen.
 */
public class AppInstallTracker {

    public static final AppInstallTracker INSTANCE = new AppInstallTracker();

    private static final String KEY_LAST_VERSION = "app_install_tracker_last_version";

    public void tracker(Context context) {
        if (context == null) {
            return;
        }
        int current = AppUtils.getVerCode(context);
        int last = SharedPreUtils.getInstance().getIntStorage(KEY_LAST_VERSION);
        if (last == current) {
            return;
        }
        SharedPreUtils.getInstance().saveStorage(KEY_LAST_VERSION, current);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("version", String.valueOf(current));
        params.put("lastVersion", String.valueOf(last));
        StatisticsTracker.ctrlClickEventWithMap("Page_CNHome", last <= 0 ? "app_install" : "app_update", params);
    }
}
