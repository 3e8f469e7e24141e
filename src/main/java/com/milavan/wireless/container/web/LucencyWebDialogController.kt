/*
 * Opens and closes a web page shown as a bottom sheet over the current activity, either as
 * LucencyWebBottomSheetDialogFragment in a FragmentActivity or as LucencyWebContainerView on the
 * decor view. Pages open through handleRouterUrl or openUrl. They close from a tap outside the
 * sheet, from a forwarded WindVane "closeH5Dialog" event, or from a direct dismissDialog call. The
 * open sheet is found again on each call by fragment tag or view id, not kept as a reference. The
 * only state held between opening and closing is alertBizType, which is reported in
 * LucencyWebCloseEvent.
 */
package com.milavan.wireless.container.web

import android.net.Uri
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.taobao.windvane.service.WVEventContext
import android.taobao.windvane.service.WVEventListener
import android.taobao.windvane.service.WVEventResult
import android.taobao.windvane.service.WVEventService
import android.text.TextUtils
import android.view.ViewGroup
import com.alibaba.fastjson.JSONObject
import com.milavan.wireless.GuoguoActivityManager
import com.milavan.wireless.R
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity
import de.greenrobot.event.EventBus

object LucencyWebDialogController : WVEventListener {

    /**
     * Checks for the tagged fragment first and returns after dismissing it; only if none exists
     * does it look for the overlay view. Both searches use whichever activity is current at call
     * time.
     */
    fun dismissDialog() {

        var activity = GuoguoActivityManager.getInstance().currentActivity
        if (activity is FragmentActivity) {
            if (activity is BaseFragmentActivity) {
                activity.setLuceneWebFragmentWeakRef(null)
            }
            var fragment = activity.supportFragmentManager.findFragmentByTag(DIALOG_FRAGMENT_TAG)
            if (fragment is LucencyWebBottomSheetDialogFragment) {
                fragment.dismiss()
                return
            }
        }

        if (null != activity) {
            var containerView = FindViewUtils.findView(activity.window.decorView, R.id.lucency_web_container)
            if (containerView is LucencyWebContainerView) {
                removeContainerView()
            }
        }
    }

    /**
     * Removing the view triggers its onDetachedFromWindow, which calls postCloseEvent.
     */
    private fun removeContainerView() {
        val activity = GuoguoActivityManager.getInstance().currentActivity
        if (null != activity) {
            var containerView = FindViewUtils.findView(activity.window.decorView, R.id.lucency_web_container)
            if (null != containerView && null != containerView.parent && containerView.parent is ViewGroup) {
                val parent = containerView.parent as ViewGroup
                parent.removeView(containerView)
            }
        }
    }

    /**
     * Uses the same two lookups in the same order as dismissDialog.
     */
    fun isDialogShowing(): Boolean {
        val activity = GuoguoActivityManager.getInstance().currentActivity
        if (activity is FragmentActivity) {
            var fragment = activity.supportFragmentManager.findFragmentByTag(DIALOG_FRAGMENT_TAG)
            if (fragment is LucencyWebBottomSheetDialogFragment) {
                return true
            }
        }
        if (null != activity) {
            var containerView = FindViewUtils.findView(activity.window.decorView, R.id.lucency_web_container)
            if (containerView is LucencyWebContainerView) {
                return true
            }
        }
        return false;
    }

    /**
     * Clearing after posting ties the biz type to a single close; a later post carries null.
     */
    fun postCloseEvent() {
        EventBus.getDefault().post(LucencyWebCloseEvent(alertBizType))
        alertBizType = null
    }

    /**
     * Only id 3005 with a String first argument is examined. The sheet closes when that string is
     * JSON whose "event" value, as text, equals "closeH5Dialog". Malformed JSON is swallowed, and
     * null is returned in every case.
     */
    override fun onEvent(id: Int, wvEventContext: WVEventContext?, vararg objects: Any?): WVEventResult? {
        if (id == 3005 && objects.isNotEmpty() && objects[0] is String) {
            var events: String = objects[0] as String;
            var jsondData = try { JSONObject.parseObject(events) } catch (e: Exception) { null }
            if (null != jsondData && jsondData.containsKey("event") && TextUtils.equals("closeH5Dialog", "${jsondData["event"]}")) {
                dismissDialog()
                return null;
            }
        }
        return null;
    }

    /**
     * Runs the first time the object is accessed, so forwarded events are not heard until
     * something has used the controller.
     */
    init {
        WVEventService.getInstance().addEventListener(this, WVEventService.WV_FORWARD_EVENT)
    }

    /**
     * alertBizType is overwritten before the path is chosen, even when no activity exists and
     * nothing opens. mount2Activity forces the overlay view even in a FragmentActivity.
     */
    fun openUrl(url: String, alertBizType: String?, mount2Activity: Boolean = false) {
        val activity = GuoguoActivityManager.getInstance().currentActivity
        this.alertBizType = alertBizType

        if (mount2Activity) {
            LucencyWebContainerView.attachToActivity(url)
            return
        }

        if (activity is FragmentActivity) {
            val dialogFragment = LucencyWebBottomSheetDialogFragment()
            var bundle = Bundle()
            bundle.putString("url", url)
            if (activity is BaseFragmentActivity) {
                activity.setLuceneWebFragmentWeakRef(dialogFragment)
            }
            dialogFragment.setArguments(bundle);
            // The tag here is what dismissDialog and isDialogShowing look up, and the page URL
            // travels in the "url" argument.
            dialogFragment.show(activity.supportFragmentManager, DIALOG_FRAGMENT_TAG);
        } else {
            LucencyWebContainerView.attachToActivity(url)
        }
    }

    /**
     * Matches by prefix, then reads the decoded "url" and optional alertBizType query parameters,
     * opening in the default dialog mode. It returns true only when "url" exists; otherwise it
     * returns false and nothing is shown.
     */
    fun handleRouterUrl(routerUrl: String): Boolean {
        if (routerUrl.startsWith(WEB_DIALOG_ROUTE)) {
            var target = routerUrl
            var uri = Uri.parse(target)
            var url = uri.getQueryParameter("url");
            if (null != url) {
                var activity = GuoguoActivityManager.getInstance().currentActivity
                if (activity is BaseFragmentActivity) {
                    activity.showProgressMask(true)
                }
                var bizType = uri.getQueryParameter(KEY_ALERT_BIZ_TYPE)
                openUrl(url, bizType)
                return true;
            }
        }
        return false
    }

    private const val DIALOG_FRAGMENT_TAG = "dialog_fragment";

    private const val WEB_DIALOG_ROUTE = "guoguo://go/web_dialog"

    private const val KEY_ALERT_BIZ_TYPE = "alertBizType"

    /**
     * Written by openUrl and read and cleared by postCloseEvent.
     */
    private var alertBizType: String? = null
}
