/*
 * Tracks whether the app is in the foreground or background by counting started activities in the
 * lifecycle callbacks, and reacts to each switch. onActivityStarted clears the shared isBackground
 * flag when the count rises to one, but the first such switch is taken as the launch and does not
 * call the listener. onActivityStopped sets the flag again when the count falls to zero and passes
 * the background event to ScreenReceiver, either directly or through a runnable posted to the UI
 * thread. onActivityResumed routes the fallback URL after a failed call to another app and records
 * the resumed activity's simple name.
 */
package com.milavan.wireless

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.text.TextUtils
import com.milavan.log.MilavanLog
import com.milavan.wireless.ads.utils.AdsLaunchPolicy
import com.milavan.wireless.component.ComponentAction
import com.milavan.wireless.components.ScreenReceiver
import java.util.HashMap

object FrontBackgroundSwitchCallbacks : Application.ActivityLifecycleCallbacks {

    private var homePageClassName = "com.milavan.wireless.homepage.view.activity.HomePageActivity"
    private var adsActivityClassName = "com.milavan.wireless.homepage.view.activity.AdsActivity"
    private var welcomeActivityClassName = "com.milavan.wireless.homepage.view.activity.WelcomeActivity"
    private var baseFragmentActivityClassName = "com.milavan.wireless.mvp.activities.base.BaseFragmentActivity"
    private var baseActivityClassName = "com.milavan.wireless.mvp.activities.base.BaseActivity"

    /**
     * Maps an activity class name to whether it is switchable, meaning it does not extend either
     * base activity class. isSwitchableActivity fills it on first sight, so the superclass walk
     * runs once per class.
     */
    private val activityBackgroundCache = HashMap<String, Boolean>()

    /**
     * Receives the full class name of the activity that brought the app back to the foreground.
     */
    var foregroundListener: ((String) -> Unit)? = null

    // The callers reach the object and its members in these forms too.
    @JvmField val instance: FrontBackgroundSwitchCallbacks = this

    fun setSwitchCallback(listener: ((String) -> Unit)?) {
        foregroundListener = listener
    }

    @JvmName("currentActivitySimpleNameOf")
    fun getCurrentActivitySimpleName(): String = currentActivitySimpleName

    /**
     * Stays false until the first background-to-foreground switch, which sets it and skips the
     * listener.
     */
    var launchHandled = false
    /**
     * Set when the home page activity stops, and cleared only by resetHomePageShown.
     */
    var homePageShown = false

    internal class FrontSwitchRunnable : Runnable {

        private var activity: Activity? = null

        constructor(activity: Activity) {
            this.activity = activity
        }

        override fun run() {
            MilavanLog.i("switch_front", "android12以下非activity执行...")
            ScreenReceiver.getInstance().onAppBackground(activity)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        ScreenReceiver.getInstance().onActivityCreated()
        // isBackground is still true while the first activity is created, before onActivityStarted
        // runs, so creating an activity on a cold start or on a return from the background records
        // the first-launch-today check.
        if (isBackground) {
            MilavanApplication.getInstance().recordIsAppFirstLaunchToday()
        }
    }

    override fun onActivityStarted(activity: Activity) {
        startedActivityCount++
        if (startedActivityCount == 1) {
            if (isBackground) {
                isBackground = false
                // Example: on a cold start activity A starts, the count goes to 1 and the flag is
                // cleared, and this return skips the listener. After Home is pressed the count
                // goes to 0. When A starts again the listener gets A's class name.
                if (!launchHandled) {
                    launchHandled = true
                    return
                }
                foregroundListener?.invoke(activity.javaClass.name)
            }
        }
    }

    override fun onActivityResumed(activity: Activity) {
        if (!isBackground) {
            // last activity call app fail, handle h5 call fail
            if (AdsLaunchPolicy.instance.shouldHandleCallAppFail()) {
                val params = HashMap<String, Any>()
                params.put("url", AdsLaunchPolicy.instance.getFallbackUrl())

                // The state is reset before the action is built, so a later resume does not route
                // again even if the builder returns null.
                AdsLaunchPolicy.instance.resetCallAppState()

                var action = ComponentAction.obtainBuilder(
                    "RouterComponent")
                    .setActionName("RouterByCallAppFail")
                    .setParams(params)
                    .build()
                if (action != null) {
                    action.doAction()
                } else {
                    MilavanLog.e("FrontBackgroundSwitchCallbacks", "call app fail, and handle h5 fail, component is null")
                }
            }
        }
        // Only activities outside the base class hierarchy are reported to ScreenReceiver.
        if (isSwitchableActivity(activity)) {
            ScreenReceiver.getInstance().onActivityResumed(activity)
        }

        // The welcome activity is skipped, so the name of the previous activity is kept.
        if (TextUtils.equals(welcomeActivityClassName, activity.javaClass.name)) {
            return
        }

        currentActivitySimpleName = activity.javaClass.simpleName
    }

    /**
     * Stays empty until the first activity other than the welcome activity resumes.
     */
    var currentActivitySimpleName = ""

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {
        startedActivityCount--
        if (startedActivityCount <= 0) {
            if (!isBackground) {
                // When the switch callback is enabled, every background switch goes to
                // onSwitchToBackground. Otherwise a runnable is posted only if the last activity
                // to stop is switchable.
                if (ScreenReceiver.getInstance().isSwitchCallbackEnabled()) {
                    MilavanLog.i("switch_front", "android12以上都走switchcallback")
                    ScreenReceiver.getInstance().onSwitchToBackground()
                } else {
                    if (isSwitchableActivity(activity)) {
                        activity.runOnUiThread(FrontSwitchRunnable(activity))
                    }
                }
                isBackground = true

                //每天首次打开appflag，在切入后台的时候置位
                MilavanApplication.getInstance().recordIsAppFirstLaunchTodayWhenBackground()

                // Marks that the app left the foreground while AdsLaunchPolicy was waiting for
                // another app to be called.
                if (AdsLaunchPolicy.instance.isWaitingCallApp()) {
                    AdsLaunchPolicy.instance.setWentBackground(true)
                }
            }
        }
        // This runs on every stop, not only on a switch to background.
        if(activity.javaClass.name == adsActivityClassName) {
            // do nothing
        } else if(activity.javaClass.name == homePageClassName){
            homePageShown = true
        }
    }

    fun resetHomePageShown() {
        homePageShown = false
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}

    private fun isSwitchableActivity(activity: Activity): Boolean {
        if (activityBackgroundCache.containsKey(activity.javaClass.name)) {
            return activityBackgroundCache[activity.javaClass.name]!!
        } else {
            activityBackgroundCache[activity.javaClass.name] = !isBaseActivity(activity)
        }
        return activityBackgroundCache[activity.javaClass.name]!!
    }

    private fun isBaseActivity(activity: Activity): Boolean {
        // The class itself is checked first, then each superclass up to the root.
        var clazz: Class<*>? = activity.javaClass
        if (isBaseActivityName(clazz?.name!!)) {
            return true;
        }
        clazz = clazz.superclass
        while (clazz != null) {
            val clazzName = clazz.name
            if (isBaseActivityName(clazzName)) {
                return true
            } else {
                clazz = clazz.superclass
            }
        }
        return false
    }

    private fun isBaseActivityName(name: String): Boolean {
        return name == baseFragmentActivityClassName || name == baseActivityClassName
    }

    private var startedActivityCount: Int = 0

    /**
     * Starts true, so the first start counts as a switch to the foreground.
     */
    private var isBackground = true

    // whether the app is currently in the background
    val isAppBackground: Boolean
        get() = isBackground
}
