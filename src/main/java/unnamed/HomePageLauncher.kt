package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.milavan.wireless.lifecylce.baidu.floating.BaiduFloatingView
import com.milavan.wireless.utils.StringUtil

/**
 * Keeps the back-to-Baidu information handed over by the third-party route and shows the
 * floating back view on every activity that comes to the front until the view is used.
 */
object HomePageLauncher : Application.ActivityLifecycleCallbacks {

    private var hasNonThirdRouteActivity = false
    private var backInfo: BaiduFloatingView.BaiduFloatingRenderData? = null
    private var backInfoCleared = false

    private val OPEN_GUOGUO_ACTIVITY = "com.milavan.wireless.thirdroute.OpenGuoGuoUrlActivity"

    fun isNonThirdRouteActive(): Boolean {
        return hasNonThirdRouteActivity
    }

    fun setBackInfo(backTitle: String?, backUrl: String?) {
        if (backUrl == null) {
            return
        }
        backInfo = BaiduFloatingView.BaiduFloatingRenderData(backTitle, backUrl)
        backInfoCleared = false
    }

    @JvmStatic
    fun clearPendingCall() {
        backInfo = null
        backInfoCleared = true
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (!hasNonThirdRouteActivity && !StringUtil.equals(activity.javaClass.name, OPEN_GUOGUO_ACTIVITY)) {
            hasNonThirdRouteActivity = true
        }
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        val data = backInfo
        if (data != null) {
            BaiduFloatingView.showFloatingView(activity, data)
        } else if (backInfoCleared) {
            BaiduFloatingView.hideFloatingView(activity)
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
