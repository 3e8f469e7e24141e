// Stand-in for the ad SDK's (com.alimm.xadsdk) splash statistics: when the last request was sent,
// kept in the app's preferences, and how often each creative was shown, in memory.
package com.alimm.xadsdk.business.splashad.analytics;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SplashAdAnalytics {
    private static final SplashAdAnalytics INSTANCE = new SplashAdAnalytics();
    private static final String PREFS = "xad_splash_analytics";
    private static final String KEY_REQUEST_TIME = "request_time";
    private static final String KEY_SUCCESS_TIME = "request_success_time";
    private final Map<String, Integer> mCreativeCounts = new ConcurrentHashMap<>();

    public static SplashAdAnalytics getInstance() {
        return INSTANCE;
    }

    public void setRequestTime(Context context, long time) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putLong(KEY_REQUEST_TIME, time).apply();
    }

    public long getRequestTime(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getLong(KEY_REQUEST_TIME, 0L);
    }

    public void recordRequestSuccess(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putLong(KEY_SUCCESS_TIME, System.currentTimeMillis()).apply();
    }

    public void setCreativeCount(Context context, String creativeName, int count) {
        if (creativeName != null) {
            mCreativeCounts.put(creativeName, count);
        }
    }

    public void resetCreative(String creativeName) {
        if (creativeName != null) {
            mCreativeCounts.remove(creativeName);
        }
    }
}
