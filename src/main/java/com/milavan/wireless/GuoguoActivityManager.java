/*
 * Keeps a lazily created single instance that remembers the activity last passed to
 * setCurrentActivity. It holds only a weak reference, so getCurrentActivity returns null before
 * any set, after a null set, or once that activity has been garbage-collected.
 */
package com.milavan.wireless;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class GuoguoActivityManager {

    private static GuoguoActivityManager sInstance;

    private WeakReference<Activity> currentActivityRef;

    private GuoguoActivityManager() {
    }

    /**
     * The method is synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized GuoguoActivityManager getInstance() {
        if (sInstance == null) {
            sInstance = new GuoguoActivityManager();
        }
        return sInstance;
    }

    public Activity getCurrentActivity() {
        return currentActivityRef != null ? currentActivityRef.get() : null;
    }

    public void setCurrentActivity(Activity activity) {
        // Each call replaces the old reference. Passing null makes getCurrentActivity return null.
        currentActivityRef = new WeakReference<>(activity);
    }

}
