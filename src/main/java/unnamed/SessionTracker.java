/*
 * Starts a new analytics session when the app returns to the foreground after more than ten
 * minutes in the background. Time is measured with the monotonic elapsed-realtime clock, which
 * keeps counting during deep sleep.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;

import com.alibaba.analytics.AnalyticsMgr;

import java.util.HashMap;

/**
 * 会话追踪
 * 切到后台超过10分钟再回到前台时,开启新会话
 */
public class SessionTracker implements PageLifecycleListener {

    private static SessionTracker instance = null;

    private long pausedTime;

    private SessionTracker() {
        pausedTime = 0;
    }

    public static synchronized SessionTracker getInstance() {
        if (null == instance) {
            instance = new SessionTracker();
        }
        return instance;
    }

    @Override
    public void onSwitchBackground() {
        pausedTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onSwitchForeground() {
        // A zero pausedTime means no background switch was seen, so no new session starts. For
        // example, background at 1,000,000 ms and foreground at 1,700,000 ms give 700,000 >
        // 600,000, so the session restarts and session properties are reset to an empty map.
        if (0 != pausedTime
                && SystemClock.elapsedRealtime() - pausedTime > 600000L) {
            AnalyticsFacade.getInstance().startNewSession();
            AnalyticsMgr.setSessionProperties(new HashMap<String, String>());
        }
        // Resetting here means a later foreground without a new background switch never restarts
        // the session.
        pausedTime = 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
