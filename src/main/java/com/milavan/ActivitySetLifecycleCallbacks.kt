/*
 * Keeps a set of activities that have been created and not yet destroyed, filled only by the
 * create and destroy callbacks. This lets hasActivity ask whether an instance of one exact
 * activity class is still alive.
 */
package com.milavan

import android.app.Activity
import android.app.Application
import android.os.Bundle

object ActivitySetLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

    /**
     * Holds strong references until each activity's destroy callback removes it.
     */
    private val activities = HashSet<Activity>()

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(activity)
    }

    fun hasActivity(clz: Class<out Activity>): Boolean {
        for (activity in activities) {
            // Exact class match, so an instance of a subclass of clz does not count.
            if (activity.javaClass == clz) {
                return true
            }
        }
        return false
    }

    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
}
