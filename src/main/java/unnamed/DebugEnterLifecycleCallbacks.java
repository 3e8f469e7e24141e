package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.milavan.log.MilavanLog;

/**
 * Debug builds only: logs each page as it is entered, so a tester can see which class a screen is.
 */
public class DebugEnterLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "DebugEnter";

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        MilavanLog.i(TAG, "enter page: " + activity.getClass().getName());
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
