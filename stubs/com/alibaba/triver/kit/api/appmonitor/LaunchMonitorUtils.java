/* Stand-in for the mini-app kit's launch monitor: how an app was left; no monitor server here, so it
 * goes to the log. */
package com.alibaba.triver.kit.api.appmonitor;

import android.util.Log;

import com.alibaba.triver.kit.api.TinyApp;

public class LaunchMonitorUtils {

    private static final java.util.Map<com.alibaba.ariver.app.api.App, LaunchMonitorData> LAUNCH_DATA = new java.util.WeakHashMap<>();

    /** The launch record of the app, made on the first call. */
    public static synchronized LaunchMonitorData b(com.alibaba.ariver.app.api.App app) {
        if (app == null) {
            return null;
        }
        LaunchMonitorData data = LAUNCH_DATA.get(app);
        if (data == null) {
            data = new LaunchMonitorData();
            LAUNCH_DATA.put(app, data);
        }
        return data;
    }

    public static void recordClose(TinyApp app) {
        Log.d("LaunchMonitor", "close " + (app != null ? app.getAppId() : null));
    }

    public static void recordExit(TinyApp app) {
        Log.d("LaunchMonitor", "exit " + (app != null ? app.getAppId() : null));
    }

    public static void onAppExit(com.alibaba.ariver.app.api.App app) {
        Log.d("LaunchMonitor", "app exit " + (app != null ? app.getAppId() : null));
    }

    /** A page drew with an engine component (its kind and render type); no monitor server here, so it goes to the log. */
    public static void reportRenderComponent(String component, String renderType,
                                             com.alibaba.ariver.resource.api.models.AppInfoModel appInfoModel, String pageUrl) {
        Log.d("LaunchMonitor", "render " + component + " " + renderType + " " + pageUrl);
    }
}
