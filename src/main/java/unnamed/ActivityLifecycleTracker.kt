/*
 * Keeps every activity between its creation and destruction callbacks in a set, and posts an
 * ActivityResumeEvent to the default EventBus on each resume. The tracking only happens after the
 * object is registered as the Application's lifecycle callbacks. hasActivityOf then checks the
 * live set for an activity of one exact class.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.milavan.wireless.common.ActivityResumeEvent
import de.greenrobot.event.EventBus
import java.util.concurrent.CopyOnWriteArraySet

object ActivityLifecycleTracker: Application.ActivityLifecycleCallbacks {

    /**
     * A copy-on-write set lets hasActivityOf iterate while callbacks add or remove entries, and
     * adding the same activity twice keeps one entry.
     */
    private val activeActivities = CopyOnWriteArraySet<Activity>()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activeActivities.add(activity)
    }

    override fun onActivityStarted(activity: Activity) { }

    override fun onActivityResumed(activity: Activity) {
        EventBus.getDefault().post(ActivityResumeEvent(activity))
    }

    override fun onActivityPaused(activity: Activity) { }

    override fun onActivityStopped(activity: Activity) { }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) { }

    override fun onActivityDestroyed(activity: Activity) {
        activeActivities.remove(activity)
    }
    fun hasActivityOf(clz: Class<out Activity>): Boolean {
        // This compares exact runtime classes, so an instance of a subclass of clz does not match.
        return activeActivities.any { it::class.java == clz }
    }
}
