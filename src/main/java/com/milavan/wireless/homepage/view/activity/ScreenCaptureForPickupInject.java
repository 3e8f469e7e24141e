/*
 * Watches for screenshots while one logistics detail activity exists, and reacts by clicking that
 * activity's android.R.id.icon2 view. registerActivityCallbacks installs app-wide lifecycle
 * callbacks a single time. Those callbacks register the shared listener with
 * ScreenCaptureListenUtil when a matching activity is created and unregister it when one is
 * destroyed. On each capture, onScreenCaptured checks the current activity before it clicks.
 */
package com.milavan.wireless.homepage.view.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.GuoguoActivityManager;
import com.milavan.wireless.utils.ScreenCaptureListenUtil;

import java.util.HashSet;
import java.util.Set;

public class ScreenCaptureForPickupInject implements ScreenCaptureListenUtil.IScreenCaptureListener {
    private static final String TARGET_ACTIVITY_NAME = "com.taobao.milavan.logistic.ui.view.LogisticDetailActivity";

    /**
     * Compared against activity.getClass().getName(), so only exact fully qualified class names
     * match; a subclass of the target activity does not.
     */
    private static Set<String> activityNames = new HashSet<String>();

    static {
        activityNames.add(TARGET_ACTIVITY_NAME);
    }

    /**
     * Stops the lifecycle callbacks from being added to the application more than once. It is a
     * plain static flag, set right after registration.
     */
    private static boolean registered = false;

    public static ScreenCaptureListenUtil.IScreenCaptureListener getScreenCaptureListener() {
        return screenCaptureListener;
    }

    /**
     * A single shared instance, so the register call and the unregister call both pass the same
     * object.
     */
    private static ScreenCaptureListenUtil.IScreenCaptureListener screenCaptureListener =
            new ScreenCaptureForPickupInject();

    private static Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            if (activityNames.contains(activity.getClass().getName())) {
                ScreenCaptureListenUtil.getInstance().registerScreenCaptureEvent(getScreenCaptureListener());
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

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
            if (activityNames.contains(activity.getClass().getName())) {
                ScreenCaptureListenUtil.getInstance().unRegisterCaptureEvent(getScreenCaptureListener());
            }
        }
    };

    public static void registerActivityCallbacks() {
        if (registered) {
            return;
        }
        MilavanApplication.getInstance().registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
        registered = true;
    }

    @Override
    public void onScreenCaptured() {
        Activity activity = GuoguoActivityManager.getInstance().getCurrentActivity();
        // If no current activity is tracked, the capture is ignored.
        if (activity == null) return;
        if (activityNames.contains(activity.getClass().getName())) {
            if (TARGET_ACTIVITY_NAME.equals(activity.getClass().getName())) {
                // findViewById returns null when the activity's views hold no such id, and in that
                // case no click happens.
                View view = activity.findViewById(android.R.id.icon2);
                if (view != null) {
                    view.performClick();
                }
            }
        }
    }
}
