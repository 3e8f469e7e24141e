/* Stand-in for the Triver app-info storage (an engine): keeps the important-app list and the cache windows it is given; there is no app-info service here, so every request fails with a network error. */
package com.alibaba.triver.center;

import java.util.ArrayList;
import java.util.List;

public class AppInfoCenter {

    /** Cache windows used when none is given, in seconds. */
    public static final long DEFAULT_SYNC_SECONDS = 24 * 60 * 60;
    public static final long DEFAULT_ASYNC_SECONDS = 7 * 24 * 60 * 60;

    private static final AcceleratorConfig config = new AcceleratorConfig();
    private static long syncSeconds = DEFAULT_SYNC_SECONDS;
    private static long asyncSeconds = DEFAULT_ASYNC_SECONDS;

    public static synchronized void setImportantConfig(List<AcceleratorConfig.ConfigItem> importantList) {
        config.important = importantList == null ? new ArrayList<AcceleratorConfig.ConfigItem>() : new ArrayList<>(importantList);
    }

    public static synchronized AcceleratorConfig getAcceleratorConfig() {
        return config;
    }

    /** A negative value resets that window to its default. */
    public static synchronized void setCacheTimes(long syncTime, long asyncTime) {
        syncSeconds = syncTime < 0 ? DEFAULT_SYNC_SECONDS : syncTime;
        asyncSeconds = asyncTime < 0 ? DEFAULT_ASYNC_SECONDS : asyncTime;
    }

    public static synchronized long getSyncSeconds() {
        return syncSeconds;
    }

    public static synchronized long getAsyncSeconds() {
        return asyncSeconds;
    }

    public static void requestAppInfo(AppRequestParams params, AppInfoCallBack callBack) {
        if (callBack != null) {
            callBack.onError("ANDROID_SYS_NETWORK_ERROR", "no app info service", null);
        }
    }
}
