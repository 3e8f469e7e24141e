// Stand-in for the Atlas runtime's ActivityTaskMgr: keeps the app's live activities (through the
// application's lifecycle callbacks) and gives the one on top.
package android.taobao.atlas.runtime;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class ActivityTaskMgr {

    private static ActivityTaskMgr sInstance;

    private final List<Activity> activities = new ArrayList<Activity>();

    public static synchronized ActivityTaskMgr getInstance() {
        if (sInstance == null) {
            sInstance = new ActivityTaskMgr();
            Application app = RuntimeVariables.androidApplication;
            if (app != null) {
                app.registerActivityLifecycleCallbacks(sInstance.callbacks);
            }
        }
        return sInstance;
    }

    public Activity peekTopActivity() {
        synchronized (activities) {
            return activities.isEmpty() ? null : activities.get(activities.size() - 1);
        }
    }

    private final Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            synchronized (activities) {
                activities.remove(activity);
                activities.add(activity);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            synchronized (activities) {
                activities.remove(activity);
                activities.add(activity);
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            synchronized (activities) {
                activities.remove(activity);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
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
    };
}
