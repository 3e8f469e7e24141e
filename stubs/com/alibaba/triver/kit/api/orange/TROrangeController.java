/* Stand-in for the mini-app kit's remote switches: each switch is read from the "triver_common_config"
 * group of the config proxy (IConfigProxy, which the app sets); a switch the config does not hold
 * keeps its default (off, or the poll count 10). */
package com.alibaba.triver.kit.api.orange;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.kit.api.proxy.IConfigProxy;

public class TROrangeController {

    private static final String GROUP = "triver_common_config";

    private static String get(String name, String defaultValue) {
        IConfigProxy proxy = RVProxy.get(IConfigProxy.class);
        String value = proxy != null ? proxy.getConfigsByGroupAndName(GROUP, name, defaultValue) : null;
        return value != null ? value : defaultValue;
    }

    private static boolean on(String name) {
        return "true".equalsIgnoreCase(get(name, "false"));
    }

    /** A switch that holds a list of app ids (comma separated) is on for the apps it names. */
    private static boolean onForApp(String name, App app) {
        return app != null && onForApp(name, app.getAppId());
    }

    private static boolean onForApp(String name, String appId) {
        String value = get(name, "");
        if (appId == null || value.length() == 0) {
            return false;
        }
        if ("all".equalsIgnoreCase(value) || "true".equalsIgnoreCase(value)) {
            return true;
        }
        for (String id : value.split(",")) {
            if (appId.equals(id.trim())) {
                return true;
            }
        }
        return false;
    }

    public static boolean isSyncAppInfoRequest() { return on("syncAppInfoRequest"); }
    public static boolean enableInPageInput(App app) { return onForApp("enableInPageInput", app); }
    public static int getTemplateSnapshotPollCount() {
        try {
            return Integer.parseInt(get("templateSnapshotPollCount", "10"));
        } catch (NumberFormatException e) {
            return 10;
        }
    }
    public static boolean enableTemplateSnapshot(App app) { return onForApp("enableTemplateSnapshot", app); }
    public static boolean isTemplateSnapshotSwitchOn() { return on("templateSnapshotSwitch"); }
    public static boolean isTraceIdEnabled() { return on("enableTraceId"); }
    public static boolean enableCheckDownloaded() { return on("enableCheckDownloaded"); }
    public static boolean enableZCacheFallback() { return on("enableZCacheFallback"); }
    public static boolean isDebugMenuEnabled() { return on("enableDebugMenu"); }
    public static boolean isFeedbackClosed(String appId) { return onForApp("closeFeedbackApps", appId); }
    public static boolean isShareDisabled(String appId) { return onForApp("disableShareApps", appId); }
    public static String getConfig(String name, String defaultValue) { return get(name, defaultValue); }
    public static boolean useMd5DownloadFileName() { return on("useMd5DownloadFileName"); }
    /** The global switch of the worker code prefetch. */
    public static boolean dm() { return on("enableWorkerCodePrefetch"); }
    /** The per-app switch of the worker code prefetch. */
    public static boolean aB(String appId) { return onForApp("workerCodePrefetchApps", appId); }
    public static boolean isPageMonitorDisabled(App app) { return onForApp("disablePageMonitor", app); }
    public static boolean isJSIWorkerCodePreloadDisabled(App app) { return onForApp("disableJSIWorkerCodePreload", app); }
    public static boolean isJSIWorkerEnabled(App app) { return onForApp("enableJSIWorker", app); }
    public static boolean isV8WorkerPreloadEnabled() { return on("enableV8WorkerPreload"); }
    public static boolean needTriverReadyForV8Preload() { return on("needTriverReadyForV8Preload"); }
    public static boolean isJSIWorkerPreloadEnabled() { return on("enableJSIWorkerPreload"); }
    public static boolean useTriverUCSupportCheck() { return on("useTriverUCSupportCheck"); }
    public static boolean isArProcessEnabled() { return on("enableArProcess"); }
    public static boolean isPreloadedProcessOnly() { return on("preloadedProcessOnly"); }
}
