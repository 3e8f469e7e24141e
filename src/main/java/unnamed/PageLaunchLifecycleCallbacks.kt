package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.SystemClock
import com.milavan.log.MilavanLog

/**
 * Logs each page's launch time: from its creation to its first resume.
 */
object PageLaunchLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    private const val TAG = "PageLaunch"
    private val createTimes = HashMap<Int, Long>()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        createTimes[System.identityHashCode(activity)] = SystemClock.elapsedRealtime()
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        val created = createTimes.remove(System.identityHashCode(activity)) ?: return
        val cost = SystemClock.elapsedRealtime() - created
        MilavanLog.i(TAG, "{\"page\":\"" + activity.javaClass.name + "\",\"launchCost\":" + cost + "}")
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        createTimes.remove(System.identityHashCode(activity))
    }
}
