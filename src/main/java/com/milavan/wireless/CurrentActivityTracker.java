/*
 * Holds one process-wide link to the Activity last passed to setCurrentActivity. The link is a
 * WeakReference, so the tracker does not stop a finished Activity from being garbage-collected.
 */
package com.milavan.wireless;

import android.app.Activity;

import com.android.alibaba.ip.runtime.IpChange;

import java.lang.ref.WeakReference;

public class CurrentActivityTracker {

    public static transient volatile IpChange $ipChange;
    private static CurrentActivityTracker instance;
    private WeakReference<Activity> currentActivity;

    private CurrentActivityTracker() {
    }

    /**
     * Lazily creates the single instance. The method is synchronized so that two first callers
     * cannot each build one.
     */
    public static synchronized CurrentActivityTracker getInstance() {
        if ($ipChange instanceof IpChange) {
            return (CurrentActivityTracker) $ipChange.ipc$dispatch("19d67fdd", new Object[0]);
        } else {
            if (instance == null) {
                instance = new CurrentActivityTracker();
            }

            return instance;
        }
    }

    public Activity getCurrentActivity() {
        if ($ipChange instanceof IpChange) {
            return (Activity) $ipChange.ipc$dispatch("d8e4874f", new Object[]{this});
        } else {
            // Null before any setCurrentActivity call, and again after the referenced Activity has
            // been collected.
            return this.currentActivity != null ? this.currentActivity.get() : null;
        }
    }

    public void setCurrentActivity(Activity activity) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("6623b7d2", new Object[]{this, activity});
        } else {
            // Passing null stores an empty reference, so getCurrentActivity then returns null.
            this.currentActivity = new WeakReference(activity);
        }
    }
}
