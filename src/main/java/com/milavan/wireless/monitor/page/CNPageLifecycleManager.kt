package com.milavan.wireless.monitor.page

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.SystemClock
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Follows the app's activities: a page is visible from resume to pause, and each callback is told
 * of both changes.
 */
class CNPageLifecycleManager private constructor() : Application.ActivityLifecycleCallbacks {

    companion object {
        private val manager: CNPageLifecycleManager by lazy { CNPageLifecycleManager() }

        fun getInstance(): CNPageLifecycleManager = manager
    }

    private val callbacks = CopyOnWriteArrayList<ICNPageVisibilityChangeCallback>()
    private val visiblePages = HashMap<Activity, CNPageInfo>()
    private var application: Application? = null

    fun init(app: Application) {
        if (application == null) {
            application = app
            app.registerActivityLifecycleCallbacks(this)
        }
    }

    fun addVisibilityChangeCallback(callback: ICNPageVisibilityChangeCallback) {
        callbacks.addIfAbsent(callback)
    }

    override fun onActivityResumed(activity: Activity) {
        val page = CNPageInfo(activity.javaClass.name, SystemClock.elapsedRealtime())
        visiblePages[activity] = page
        callbacks.forEach { it.onPageVisible(page) }
    }

    override fun onActivityPaused(activity: Activity) {
        val page = visiblePages.remove(activity) ?: return
        callbacks.forEach { it.onPageInvisible(page) }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        visiblePages.remove(activity)
    }
}
