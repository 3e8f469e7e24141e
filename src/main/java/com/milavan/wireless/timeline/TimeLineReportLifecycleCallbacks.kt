/*
 * Tracks whether the app is in the foreground and which pages are visited, and feeds both into
 * TimelineReportManager. One singleton receives activity lifecycle callbacks and screen
 * broadcasts. Stopping the last activity or turning the screen off calls enterBackground, and each
 * resume calls leaveBackground and opens a page node. Page names come from the first resolver that
 * returns a non-null name, or else the class name, and are reported 100 ms later on the UI thread.
 * isEnabled is read from storage at init and replaced from remote config five seconds later.
 */
package com.milavan.wireless.timeline

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import com.milavan.wireless.MilavanApplication
import com.milavan.wireless.ServiceLocator
import unnamed.CubeXSceneResolver
import unnamed.SceneNameResolver
import unnamed.WebViewUrlTagProcessor
import java.util.UUID

object TimeLineReportLifecycleCallbacks : Application.ActivityLifecycleCallbacks, BroadcastReceiver() {
  private val sessionId: String = UUID.randomUUID().toString()
  private val startTime: Long = System.currentTimeMillis()
  private val pageNameResolvers: List<SceneNameResolver> = listOf(WebViewUrlTagProcessor, CubeXSceneResolver)
  private var activityCount: Int = 0
  /**
   * Null until the first transition, so the first enterBackground or leaveBackground call always
   * goes through; after that, true or false suppresses repeats of the same transition.
   */
  private var background: Boolean? = null
  var isEnabled: Boolean = true

  val sessionIdValue: String get() = sessionId

  val startTimeValue: Long get() = startTime

  private fun resolvePageName(target: Any?): String? {
    // Resolvers are tried in list order. If WebViewUrlTagProcessor returns null and
    // CubeXSceneResolver returns a name, that name is used.
    for (resolver in pageNameResolvers) {
      val sceneName = resolver.resolveSceneName(target)
      if (sceneName != null) {
        return sceneName
      }
    }
    return null
  }

  fun reportFragmentPage(fragment: Fragment?, pageTitle: String) {
    if (!isEnabled) {
      return
    }
    postToUiDelayed(Runnable {
      // The null check runs inside the delayed task, so a null fragment is dropped only after the
      // 100 ms delay.
      if (fragment == null) {
        return@Runnable
      }
      TimelineReportManager.advanceNodes()
      TimelineReportManager.bindInstance(fragment)
      val resolvedPageName = resolvePageName(fragment) ?: fragment.javaClass.name
      TimelineReportManager.beginPageNode(pageTitle, resolvedPageName, true)
    })
  }

  private fun postToUiDelayed(runnable: Runnable) {
    ServiceLocator.instance.uiHandler.postTaskToUIThreadDelay(runnable, 100)
  }

  override fun onReceive(context: Context, intent: Intent) {
    val action = intent.action ?: return
    if (Intent.ACTION_SCREEN_OFF == action) {
      enterBackground()
    }
  }

  private fun enterBackground() {
    // A screen-off followed by the last activity stopping reports background only once.
    if (background == true) return
    background = true
    TimelineReportManager.onEnterBackground()
  }

  private fun leaveBackground() {
    if (!isEnabled) {
      return
    }
    // Runs on every resume, but onBecomeActive fires only on the first resume or after a
    // background transition.
    if (background == false) return
    TimelineReportManager.onBecomeActive()
    background = false
  }

  override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit

  override fun onActivityStarted(activity: Activity) {
    activityCount++
  }

  override fun onActivityResumed(activity: Activity) {
    leaveBackground()
    // The home page still clears the background state above but gets no page node.
    if (isHomePageActivity(activity)) {
      return
    }
    // Records the activity at once, then again with its resolved name once the delay has passed.
    TimelineReportManager.recordActivityPage(activity)
    TimelineReportManager.advanceNodes()
    TimelineReportManager.bindInstance(activity)
    postToUiDelayed(Runnable {
      val resolvedPageName = resolvePageName(activity) ?: activity.javaClass.name
      TimelineReportManager.recordActivityPage(activity, resolvedPageName)
      TimelineReportManager.beginPageNode(null, resolvedPageName, true)
    })
  }

  override fun onActivityPaused(activity: Activity) = Unit

  override fun onActivityStopped(activity: Activity) {
    // With two activities started and one stopped the count is 1, so the app stays in the
    // foreground. The second stop brings it to 0 and triggers enterBackground.
    activityCount--
    if (activityCount == 0) {
      enterBackground()
    }
  }

  override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

  override fun onActivityDestroyed(activity: Activity) {
    TimelineReportManager.unregisterActivity(activity)
  }

  class TimelineOnBackStackChangedListener(
    private val onBackStackChangedHook: TimelineOnBackStackChangedHook?
  ) : FragmentManager.OnBackStackChangedListener {
    override fun onBackStackChanged() {
      onBackStackChangedHook?.onBackStackChanged()
    }

    interface TimelineOnBackStackChangedHook {
      fun onBackStackChanged()
    }
  }

  private fun isHomePageActivity(target: Any?): Boolean {
    return target != null && "com.milavan.wireless.homepage.view.activity.HomePageActivity" == target.javaClass.name
  }

  init {
    val intentFilter = IntentFilter(Intent.ACTION_SCREEN_ON)
    intentFilter.addAction(Intent.ACTION_SCREEN_OFF)
    intentFilter.addAction(Intent.ACTION_USER_PRESENT)
    // Registers for three screen actions, but onReceive acts only on screen off.
    MilavanApplication.getInstance().registerReceiver(this, intentFilter)
    isEnabled = ServiceLocator.instance.storage.getBoolean("TimeLineReportSwitch", true)
    // Refresh the switch from remote config, persist it, and stop tracking when it is off
    ServiceLocator.instance.uiHandler.postTaskToUIThreadDelay(Runnable {
      isEnabled = ServiceLocator.instance.config.isTrue("mtop_reduce", "isTimeLineOpen", true)
      ServiceLocator.instance.storage.saveBoolean("TimeLineReportSwitch", TimeLineReportLifecycleCallbacks.isEnabled)
      if (!TimeLineReportLifecycleCallbacks.isEnabled) {
        MilavanApplication.getInstance().unregisterActivityLifecycleCallbacks(this)
      }
    }, 5000)
  }
}
