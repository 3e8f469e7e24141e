/*
 * A lazily created singleton keeps the latest activity through a weak reference, so holding it
 * does not stop the activity from being garbage collected. getCurrentActivity returns null before
 * any activity is set or once it has been collected.
 */
package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * 当前activity的管理类（单例）
 */
public class CurrentActivityHolder {

    private static CurrentActivityHolder INSTANCE;

    private WeakReference<Activity> mActivityRef;

    private CurrentActivityHolder() {

    }

    public static synchronized CurrentActivityHolder getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new CurrentActivityHolder();
        }
        return INSTANCE;
    }

    public Activity getCurrentActivity() {
        return mActivityRef == null ? null : mActivityRef.get();
    }

    public void setCurrentActivity(Activity currentActivity) {
        this.mActivityRef = new WeakReference<Activity>(currentActivity);
    }
}
