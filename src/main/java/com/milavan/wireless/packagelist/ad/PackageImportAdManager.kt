/*
 * Keeps one pending ad lookup, hands out at most one observer for it, and shows the resulting ad
 * as a toast or a queued popup. prepare replaces any earlier lookup, onImportResult passes the
 * import outcome to it, and showAdDialog takes the observer and, once data arrives, lets
 * handleAdData choose how to show it. resetStatus cancels and clears both the observer and the
 * lookup, so a new prepare is needed before another ad can be shown.
 */
package com.milavan.wireless.packagelist.ad

import android.app.Activity
import android.text.TextUtils
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine
import com.milavan.commonlibrary.popupmanager.PopViewEntity
import com.milavan.commonlibrary.popupmanager.PopupManager
import com.milavan.log.MilavanLog
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.ocr.manager.api.QueryAddPackResult
import com.milavan.wireless.utils.ToastUtil
import unnamed.StatisticsTracker
import java.lang.ref.WeakReference

object PackageImportAdManager {

    const val TAG = "PackageImportAdManager"

    /**
     * Set by prepare and cleared by resetStatus; onImportResult and getObserver do nothing while
     * it is null.
     */
    private var deferred: PackageImportAdDeferred? = null

    /**
     * Non-null once an observer has been handed out, and it blocks further observers until
     * resetStatus.
     */
    private var observer: PackageImportAdObserver? = null

    fun prepare(condition: String?) {
        ServiceLocator.instance.log2.i(TAG, "prepareImportAd")
        resetStatus()
        deferred = PackageImportAdDeferred(condition)
    }

    /**
     * Returns null both when an observer already exists and when prepare was not called, so each
     * prepare yields at most one observer.
     */
    fun getObserver(): PackageImportAdObserver? {
        if (observer != null) {
            ServiceLocator.instance.log2.i(TAG, "has observer, return")
            return null
        }
        val tempDeferred = deferred
        if (tempDeferred == null) {
            ServiceLocator.instance.log2.i(TAG, "skip, no deferred")
            return null
        }
        observer = PackageImportAdObserver(tempDeferred)
        ServiceLocator.instance.log2.i(TAG, "return observer")
        return observer
    }

    fun onImportResult(value: QueryAddPackResult?) {
        deferred?.setImportResult(value)
    }

    fun resetStatus() {
        ServiceLocator.instance.log2.i(TAG, "clearStatus")
        observer?.cancel()
        observer = null
        deferred?.cancel()
        deferred = null
    }

    /**
     * When no observer can be had, the callback gets false at once; otherwise it gets
     * handleAdData's result after the observer delivers data.
     */
    fun showAdDialog(activity: WeakReference<Activity>, callback: ((result: Boolean) -> Unit)? = null): PackageImportAdObserver? {
        val observer = getObserver()
        if (observer == null) {
            callback?.invoke(false)
        } else {
            observer.observe({ data ->
                val result = handleAdData(activity, data)
                callback?.invoke(result)
            })
        }
        return observer
    }

    /**
     * The toast takes priority: a toast flag with a non-empty message shows the toast, logs the
     * exposure, reports the ad show and returns true. A toast flag with an empty message falls
     * through to the popup check.
     */
    private fun handleAdData(contextRef: WeakReference<Activity>, data: PackageImportAdData?): Boolean {
        if (data == null) {
            return false
        }

        MilavanLog.i(TAG, "handleAdData")

        if (data.isToast) {
            val msg = data.toastMessage
            if (!TextUtils.isEmpty(msg)) {
                ToastUtil.show(ServiceLocator.instance.env2.application, msg)
                StatisticsTracker.ctrlClickEventPlain("Page_CNHome","package_import_activity_toast_exposure")
                AdEngine.getInstance().reportAdsShow(data.adUtArgs)
                MilavanLog.i(TAG, "Toast show")
                return true
            }
        }

        // Here true means only that the popup was queued and a show was attempted.
        if (data.isPopup() && !TextUtils.isEmpty(data.base64FileUrl)) {
            val popViewEntity = PopViewEntity(
                "包裹导入营销弹窗",
                PackageImportAdWrapper(contextRef, data)
            )
            PopupManager.getInstance().addPopView(popViewEntity)
            PopupManager.getInstance().tryShowPopView()

            MilavanLog.i(TAG, "PopupViewManager.addPopupView")
            return true
        }
        return false
    }
}
