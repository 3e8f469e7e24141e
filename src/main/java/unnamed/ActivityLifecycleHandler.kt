/*
 * Tracks the activity lifecycle to show or hide a floating view for a pending third-party call.
 * setPendingCall stores the render data and clearPendingCall drops it, but neither touches the
 * screen. The screen changes only when an activity next resumes. onActivityCreated separately
 * records whether any activity other than OPEN_GUOGUO_ACTIVITY has been created. The callbacks act
 * only after the object is registered with the Application.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.milavan.wireless.lifecylce.baidu.floating.ThirdCallFloatingView
import com.milavan.wireless.utils.StringUtil

object ActivityLifecycleHandler : Application.ActivityLifecycleCallbacks {

    /**
     * Exposes the object as a static field for Java callers.
     */
    @JvmField
    val instance: ActivityLifecycleHandler = this

    private var hasNonThirdRouteActivity = false
    private var pendingCallInfo: ThirdCallFloatingView.ThirdCallFloatingRenderData? = null
    /**
     * Pending and cleared are separate flags so that resume can tell "never set" (do nothing) from
     * "cleared" (hide).
     */
    private var hasPendingCall = false
    private var pendingCallCleared = false

    private val OPEN_GUOGUO_ACTIVITY = "com.milavan.wireless.thirdroute.OpenGuoGuoUrlActivity"

    /**
     * 不显示浮窗的Activity
     */
    private val excludedActivities = setOf<String>(
        "com.milavan.wireless.homepage.view.activity.AdsActivity"
    )

    /**
     * 是否已创建过非第三方拉起页（OpenGuoGuoUrlActivity）以外的Activity
     */
    fun isNonThirdRouteActive(): Boolean {
        return hasNonThirdRouteActivity
    }

    fun setPendingCall(url: String?, backUrl: String) {
        pendingCallInfo = ThirdCallFloatingView.ThirdCallFloatingRenderData(url, backUrl)
        hasPendingCall = true
        pendingCallCleared = false
    }

    /**
     * 清理待展示的浮窗信息
     */
    fun clearPendingCall() {
        pendingCallInfo = null
        hasPendingCall = false
        pendingCallCleared = true
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Nothing ever resets the flag, so after the first matching activity this check is
        // skipped.
        if (!hasNonThirdRouteActivity) {
            val name = activity.javaClass.name
            if (!StringUtil.equals(name, OPEN_GUOGUO_ACTIVITY)) {
                hasNonThirdRouteActivity = true
            }
        }
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        // 排除不显示浮窗的Activity
        if (excludedActivities.contains(activity.javaClass.name)) {
            return
        }

        if (hasPendingCall) {
            pendingCallInfo?.let {
                ThirdCallFloatingView.showFloatingView(activity, it)
            }
        } else if (pendingCallCleared) {
            ThirdCallFloatingView.hideFloatingView(activity)
        }
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }
}
