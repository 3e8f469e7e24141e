/*
 * Keeps a static list of weak references to created activities, plus a weak reference to the last
 * resumed one; the lifecycle observer fills both. finishAll finishes every live activity in the
 * list and then empties it. countActivities counts only references whose activity has not been
 * collected. getResumedActivity screens out a resumed activity that is cleared or finishing. Weak
 * references let the activities be collected even though nothing here removes them first.
 */
package com.taobao.applifecycle;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 已开启的Activity
 *
 */
public class ActivityTaskManager {
    /**
     * Activity list.
     */
    private static ArrayList<WeakReference<Activity>> activities = new ArrayList<WeakReference<Activity>>();
    /**
     * The observer replaces this on every resume and nothing here clears it, so readers should use
     * getResumedActivity.
     */
    public static WeakReference<Activity> resumedActivity;

    /**
     * Should be called only from UpdateActivityLifecycleObserver
     */
    public static void addActivity(Activity activity) {
        WeakReference<Activity> wr = new WeakReference<Activity>(activity);
        activities.add(wr);
    }

    /**
     * Should be called only from UpdateActivityLifecycleObserver
     */
    public static void removeActivity(Activity activity) {
        synchronized(ActivityTaskManager.class) {
            try {
                for (WeakReference<Activity> wr : activities) {
                    // The loop ends right after the removal so the for-each never steps on through
                    // the changed list, which would raise ConcurrentModificationException.
                    // References already cleared never match.
                    if (wr != null && wr.get() != null && wr.get() == activity) {
                        activities.remove(wr);
                        break;
                    }
                }
            } catch (Throwable e) {
            }

        }
    }

    /**
     * Finish all opened activities.
     */
    public static void finishAll() {
        synchronized(ActivityTaskManager.class) {
            for (WeakReference<Activity> wr : activities) {
                if (wr == null) {
                    continue;
                }

                Activity a = wr.get();
                if (a == null) {
                    continue;
                }

                // Activities that are already finishing are skipped, and clear() then drops every
                // entry, live or not.
                if (!a.isFinishing()) {
                    try {

                        final Activity activity = a;
                        activity.finish();
                    } catch (Throwable e) {
                    }

                }
            }

            activities.clear();
        }
    }


    public static int countActivities() {
        int result = 0;

        for (int i = 0; i < activities.size(); i++) {
            WeakReference<Activity> wr = activities.get(i);
            if (wr == null) {
                continue;
            }

            // References whose activity was collected stay in the list but are not counted.
            Activity a = wr.get();
            if (a == null) {
                continue;
            }
            result++;
        }

        return result;
    }

    public static Activity getResumedActivity() {
        if (resumedActivity != null && resumedActivity.get() != null && !resumedActivity.get().isFinishing()
           ) {
           Activity a = resumedActivity.get();
           return a;
        }

        return null;	
    }

}
