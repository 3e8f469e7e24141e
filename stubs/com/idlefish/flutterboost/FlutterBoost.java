/* Stand-in for the FlutterBoost container host: it keeps the activity that shows Flutter pages, as
 * the app's Flutter container sets it (none until then). */
package com.idlefish.flutterboost;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class FlutterBoost {

    private static final FlutterBoost INSTANCE = new FlutterBoost();

    private WeakReference<Activity> currentActivity = new WeakReference<>(null);

    public static FlutterBoost instance() {
        return INSTANCE;
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    public Activity currentActivity() {
        return currentActivity.get();
    }
}
