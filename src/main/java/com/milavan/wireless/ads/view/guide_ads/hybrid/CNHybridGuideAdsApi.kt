/*
 * Exposes a hybrid JS module that lets a web page show and hide a guide-ads bubble and show,
 * refresh and close a reward dialog. Bubble calls only post a BubbleShowEvent on EventBus. Dialog
 * calls run on the Activity's UI thread and work on the single dialog held in rewardDialog:
 * showDialog replaces it, and closeDialog and refreshDialog act on it. Every call first requires
 * the container context to be a live Activity; otherwise dialogInvokeFail answers the callback
 * with an error. The module subscribes to EventBus from construction until destroy, so a
 * ClipboardEvent can close the dialog without any JS call.
 */
package com.milavan.wireless.ads.view.guide_ads.hybrid

import android.app.Activity
import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid
import unnamed.JsCallback
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType
import com.milavan.log.MilavanLog
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.ads.view.guide_ads.dialog.GuideAdsGetRewardDialog
import com.milavan.wireless.ads.view.guide_ads.manager.GuideAdsClipboardHelper
import com.milavan.wireless.ads.view.guide_ads.manager.GuideAdsCloseEvent
import com.milavan.wireless.components.bifrost.hybrid.JsHybridBaseModule
import com.milavan.wireless.components.clipboard.ClipboardEvent
import com.milavan.wireless.components.event.BubbleShowEvent
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper
import com.milavan.wireless.utils.ToastUtil
import de.greenrobot.event.EventBus
import java.util.HashMap
import unnamed.CubeXDxManager

class CNHybridGuideAdsApi : JsHybridBaseModule() {
    companion object {
        private val TAG = "CNHybridGuideAdsApi"
    }

    /**
     * Null until the first showDialog. It is written only inside runnables posted to the UI thread
     * (showDialog's block and CloseDialogTask). closeDialog and refreshDialog read it when called,
     * to decide whether to schedule work at all.
     */
    private var rewardDialog: GuideAdsGetRewardDialog? = null

    /**
     * The isRegistered check keeps this instance from registering twice, and destroy mirrors it.
     * Registration is what lets onEventMainThread receive ClipboardEvent.
     */
    init {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }


    /**
     * params is not checked and is forwarded as-is, even null. Success is answered right after
     * posting, whether or not any subscriber reacts to the event.
     */
    @JSAsyncHybrid
    fun closeBubble(params: String?, callback: JsCallback?) {
        // This three-step guard (must be an Activity, not finishing, not destroyed) repeats in
        // every JS method. Any failure logs the message and answers an error without touching the
        // UI.
        if (mContainerContext == null || mContainerContext !is Activity) {
            dialogInvokeFail(callback, "show dialog fail, msg：context error");
            return
        }
        if ((mContainerContext as Activity).isFinishing) {
            dialogInvokeFail(callback, "show dialog fail, msg：context error");
            return;
        }
        if ((mContainerContext as Activity).isDestroyed) {
            dialogInvokeFail(callback, "show dialog fail, msg：context error");
            return;
        }
        EventBus.getDefault().post(BubbleShowEvent(false, params));
        callback?.invoke(ProtocolHelper.getJsResponseData(true, HashMap<Any, Any>(), JsResponseCodeType.CNJSResponseSuccess));
    }

    /**
     * Unlike closeBubble, this requires non-empty params. An empty string fails here, before the
     * context is even examined.
     */
    @JSAsyncHybrid
    fun showBubble(params: String?, callback: JsCallback?) {
        if (params == null || params.isEmpty()) {
            dialogInvokeFail(callback, "show dialog fail, msg：show params is null");
            return
        }
        if (mContainerContext == null || mContainerContext !is Activity) {
            dialogInvokeFail(callback, "show dialog fail, msg：context error");
            return
        }
        if ((mContainerContext as Activity).isFinishing) {
            dialogInvokeFail(callback, "show dialog fail, msg：context error");
            return;
        }
        if ((mContainerContext as Activity).isDestroyed) {
            dialogInvokeFail(callback, "show dialog fail, msg：context error");
            return;
        }

        EventBus.getDefault().post(BubbleShowEvent(true, params));
        callback?.invoke(ProtocolHelper.getJsResponseData(true, HashMap<Any, Any>(), JsResponseCodeType.CNJSResponseSuccess));
    }

    /**
     * On success the callback is not answered here. It is handed to tryShowDialog, so the dialog
     * decides what and when to respond.
     */
    @JSAsyncHybrid
    fun showDialog(params: String?, callback: JsCallback?) {
        MilavanLog.d("GuideAdsClipboardHelper", "showDialog");
        if (params == null || params.isEmpty()) {
            dialogInvokeFail(callback, "show dialog fail, msg：show params is null");
            return
        }

        if (mContainerContext == null || mContainerContext !is Activity) {
            MilavanLog.d("GuideAdsClipboardHelper", "showDialog mContainerContext");
            dialogInvokeFail(callback, "show dialog fail, msg：context error");
            return
        }
        if ((mContainerContext as Activity).isFinishing) {
            MilavanLog.d("GuideAdsClipboardHelper", "showDialog mContainerContext");
            dialogInvokeFail(callback, "show dialog fail, msg：context error");
            return;
        }
        if ((mContainerContext as Activity).isDestroyed) {
            MilavanLog.d("GuideAdsClipboardHelper", "showDialog mContainerContext");
            dialogInvokeFail(callback, "show dialog fail, msg：context error");
            return;
        }
        (mContainerContext as Activity).runOnUiThread(object : Runnable {
            override fun run() {
                // With dialog control enabled and another dialog already showing, a
                // GuideAdsCloseEvent(true) is posted so that dialog closes before this one opens,
                // and a debug toast notes it.
                if (GuideAdsClipboardHelper.instance.isDialogControlEnabled() && GuideAdsClipboardHelper.instance.hasShowingDialog()) {
                    EventBus.getDefault().post(
                            GuideAdsCloseEvent(true));
                    ToastUtil.showDebugToast(ServiceLocator.instance.getEnv2().application,
                            "弹框管控，关掉52号弹框")
                }
                // Before the field is replaced, the old dialog is dismissed only if it is attached
                // (fragmentManager non-null), and reset either way. Only one dialog is ever held.
                rewardDialog?.let {
                    if (it.fragmentManager != null) {
                        it.dismissAllowingStateLoss()
                    }
                    it.resetState()
                }
                rewardDialog = GuideAdsGetRewardDialog.createWithData(params)
                rewardDialog?.setDxRenderManager(CubeXDxManager.getDxManager())
                rewardDialog?.tryShowDialog(params, containerContext, callback)
                MilavanLog.d("GuideAdsClipboardHelper", "showDialog tryShowDialog");
            }
        })

    }

    /**
     * params is ignored. When no dialog is held, the call fails with "rewardDialog is null".
     */
    @JSAsyncHybrid
    fun closeDialog(params: String?, callback: JsCallback?) {
        if (mContainerContext == null || mContainerContext !is Activity) {
            dialogInvokeFail(callback, "guide ads close dialog fail, msg：context error");
            return
        }
        if ((mContainerContext as Activity).isFinishing) {
            dialogInvokeFail(callback, "guide ads close dialog fail, msg：context error");
            return;
        }
        if ((mContainerContext as Activity).isDestroyed) {
            dialogInvokeFail(callback, "guide ads close dialog fail, msg：context error");
            return;
        }
        // The current dialog is captured into the task now. If showDialog later replaces the
        // field, this task still closes the old dialog, and its identity check leaves the new one
        // in place.
        rewardDialog?.let {
            (mContainerContext as Activity).runOnUiThread(CloseDialogTask(it,this,callback));
        } ?: run {
            dialogInvokeFail(callback, "guide ads close dialog fail, msg：rewardDialog is null")
        }
    }

    /**
     * Needs non-empty params and a held dialog. On success the callback goes to refreshDialogData,
     * so the dialog supplies the response.
     */
    @JSAsyncHybrid
    fun refreshDialog(params: String?, callback: JsCallback?) {
        if (params == null || params.isEmpty()) {
            dialogInvokeFail(callback, "guide ads hybrid error, msg：show params is null");
            return
        }
        if (mContainerContext == null || mContainerContext !is Activity) {
            dialogInvokeFail(callback, "guide ads hybrid error, msg：refresh dialog context error");
            return
        }
        if ((mContainerContext as Activity).isFinishing) {
            dialogInvokeFail(callback, "guide ads hybrid error, msg：refresh dialog context error");
            return;
        }
        if ((mContainerContext as Activity).isDestroyed) {
            dialogInvokeFail(callback, "guide ads hybrid error, msg：refresh dialog context error");
            return;
        }
        rewardDialog?.let {
            (mContainerContext as Activity).runOnUiThread(RefreshDialogTask(it,this,params,callback))
        } ?: run {
            dialogInvokeFail(callback, "guide ads refresh dialog fail, msg：rewardDialog is null")
        }
    }


    /**
     * The dismiss is wrapped in try/catch, so a throwing dismiss is only logged and the callback
     * still receives success.
     */
    class CloseDialogTask(private val dialog: GuideAdsGetRewardDialog, private val api: CNHybridGuideAdsApi, private val callback: JsCallback?): Runnable {
        override fun run() {
            dialog?.let {
                try {
                    if (it.fragmentManager != null) {
                        it.dismissAllowingStateLoss();
                    }
                } catch (t: Throwable) {
                    ServiceLocator.instance.getLog2().e("CNHybridGuideAdsApi", "dismissAllowingStateLoss error",  t);
                }
            }
            callback?.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
            // Cleared after dismissing if the field still holds this dialog, so a later refresh or
            // close fails with "rewardDialog is null" until showDialog runs again.
            if (api.rewardDialog === dialog) {
                api.rewardDialog = null
            }
        }
    }

    /**
     * params is already non-empty when scheduled from refreshDialog, so the empty-string fallback
     * applies only if the task is built elsewhere.
     */
    class RefreshDialogTask(private val dialog: GuideAdsGetRewardDialog, private val api: CNHybridGuideAdsApi, private val params: String?, private val callback: JsCallback?): Runnable {
        override fun run() {
            dialog?.refreshDialogData(params ?: "", callback);
        }

    }

    /**
     * Answers false with CNJSResponseError and null data. The message text goes only to the
     * warning log under TAG, never to the JS side.
     */
    private fun dialogInvokeFail(callback: JsCallback?, msg: String) {
        MilavanLog.w(TAG, msg);
        callback?.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
    }

    override fun moduleName(): String = "GuideAds"

    /**
     * EventBus calls this on the main thread. It passes an empty params string (closeDialog
     * ignores params) and a null callback, so a failed close is only logged.
     */
    fun onEventMainThread(event: ClipboardEvent) {
        if (event.shouldCloseDialog()) {
            closeDialog("", null)
        }
    }

    /**
     * Unregistering stops ClipboardEvent delivery once the module is destroyed, keeping the bus
     * from calling closeDialog on a dead module.
     */
    override fun destroy() {
        super.destroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
}
