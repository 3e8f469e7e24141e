/*
 * Process-wide, lazily created singleton that holds the last Activity passed in through a weak
 * reference, so the tracker never keeps that Activity reachable.
 */
package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class ActivityTracker {

    private static ActivityTracker instance;

    private WeakReference<Activity> activityRef;

    private ActivityTracker() {

    }

    public static synchronized ActivityTracker getInstance() {
        if (instance == null) {
            instance = new ActivityTracker();
        }
        return instance;
    }

    /**
     * Returns null before the first set call or once the Activity has been collected.
     */
    public Activity getCurrentActivity() {
        if (activityRef != null) {
            return activityRef.get();
        }
        return null;
    }

    public void setCurrentActivity(final Activity activity) {
        activityRef = new WeakReference<>(activity);
    }


}
