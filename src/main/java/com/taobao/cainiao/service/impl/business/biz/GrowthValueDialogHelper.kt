/*
 * Decides whether to show a once-per-day growth-value promotion for the given activity, fetched as
 * an ad from a fixed slot, and shows it as either a full dialog or a toast. show checks a
 * persisted last-shown timestamp, asks AdEngine for the slot's ads, checks the timestamp again
 * when the answer arrives, then picks a presentation from the model's type. A successful display
 * writes the current time back to storage through the hasShownToday setter, which blocks further
 * displays until the next local calendar day. In the dialog, the button triggers an award request,
 * and the response's message is shown as a toast.
 */
package com.taobao.cainiao.service.impl.business.biz

import android.app.Activity
import com.velrinix.wrieless.advertisenment.api.service.biz.AdCacheUtils
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine
import com.velrinix.wrieless.advertisenment.api.service.listener.NewGetAdInfoListener
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.network.CNMtopBusinessUtils
import com.milavan.wireless.utils.ToastUtil
import com.taobao.cainiao.service.impl.business.biz.api.GetGrowthAwardResult
import com.taobao.cainiao.service.impl.business.biz.api.MtopCainiaoAppmemberQuerypkgtaskGetawardCnRequest
import com.taobao.cainiao.service.impl.business.biz.api.MtopCainiaoAppmemberQuerypkgtaskGetawardCnResponse
import com.taobao.cainiao.service.impl.business.biz.model.GrowthValueDialogOperationModel
import com.taobao.cainiao.service.impl.business.biz.view.GetGrowthValueDialog
import com.taobao.cainiao.service.impl.business.biz.view.GetGrowthValueToast
import com.taobao.tao.remotebusiness.IRemoteListener
import mtopsdk.mtop.domain.BaseOutDo
import mtopsdk.mtop.domain.MtopResponse
import unnamed.SpmTracker
import java.util.Calendar

class GrowthValueDialogHelper(val activity: Activity) {

    companion object {

        const val AD_SLOT_ID = 2250L

        private const val LAST_SHOWN_KEY = "KEY_LAST_SHOWN_TIMESTAMP"
        const val LOG_TAG = "GrowthValueDialogHelper"

        const val TYPE_DIALOG = 1

        const val TYPE_TOAST = 2
    }

    /**
     * Invoked with the model's type only when a presentation actually appeared. It is not called
     * when show reports false.
     */
    private var resultCallback: ((type: Int) -> Unit)? = null

    /**
     * One instance is reused and fully overwritten by each isShownToday call, so no date carries
     * over between calls.
     */
    private val calendar: Calendar by lazy {
        Calendar.getInstance()
    }

    fun setResultCallback(resultCallback: ((type: Int) -> Unit)?) {
        this.resultCallback = resultCallback
    }

    /**
     * callback receives false if the promotion was already shown today, the ad load failed or was
     * empty, the type is neither 1 nor 2, or required text or image fields are empty. Otherwise it
     * receives true after display.
     */
    fun show(callback: ((isShowing: Boolean) -> Unit)) {

        if (isShownToday()) {
            ServiceLocator.instance.log2.w(LOG_TAG, "shown today, return")
            callback.invoke(false)
            return
        }

        // Asynchronous. Everything below runs when the ad listener answers, not before show
        // returns.
        fetchAdModel {

            AdCacheUtils.removeCachedAdsByIds(longArrayOf())

            if (it == null) {
                callback.invoke(false)
                return@fetchAdModel
            }

            // Checked again, the ad request may have taken a while
            if (isShownToday()) {
                ServiceLocator.instance.log2.w(LOG_TAG, "shown today, return")
                callback.invoke(false)
                return@fetchAdModel
            }

            val type = it.type

            ServiceLocator.instance.log2.i(LOG_TAG, "showing dialog ($type)")

            // Type 1 selects the dialog and type 2 the toast. Any other value yields false without
            // showing anything.
            val showingResult = when (type) {
                TYPE_DIALOG -> showDialog2(it)
                TYPE_TOAST -> showToast(it)
                else -> false
            }

            // The order matters: hasShownToday = true persists the timestamp that makes later show
            // calls return false for the rest of the day.
            if (showingResult) {
                resultCallback?.invoke(type)
                AdEngine.getInstance().reportAdsShow(it.adUtArgs)
                hasShownToday = true
                SpmTracker.sendPageFieldClickWithProps("Page_CNMailDetail", "get_growth_value_dialog", hashMapOf("type" to "${type}"))
            }

            ServiceLocator.instance.log2.i(LOG_TAG, "showingResult=$showingResult")

            callback.invoke(showingResult)
        }

    }

    /**
     * Only the first model of a non-empty list is used, whether or not it came from cache. A null
     * list, an empty list, or onFail all produce null.
     */
    private fun fetchAdModel(callback: ((model: GrowthValueDialogOperationModel?) -> Unit)) {
        AdEngine.getInstance().queryNewAdsInfoByPitId(AD_SLOT_ID, object : NewGetAdInfoListener<GrowthValueDialogOperationModel> {
            override fun notifyAdUpdate(model: List<GrowthValueDialogOperationModel>?, cached: Boolean) {
                if (!model.isNullOrEmpty()) {
                    ServiceLocator.instance.log2.i(LOG_TAG, "load success($AD_SLOT_ID)")
                    callback(model[0])
                } else {
                    ServiceLocator.instance.log2.w(LOG_TAG, "load empty($AD_SLOT_ID)")
                    callback(null)
                }
            }

            override fun onFail(status: Int, code: Int, reason: String?) {
                ServiceLocator.instance.log2.w(LOG_TAG, "load failed($AD_SLOT_ID), reason: $reason")
                callback(null)
            }

        })
    }

    /**
     * Null fields become empty strings, so the dialog appears only when title, content, image and
     * button text are all non-empty. It returns true as soon as showDialog is called.
     */
    private fun showDialog2(model: GrowthValueDialogOperationModel): Boolean {

        val title = model.title.orEmpty()
        val content = model.content.orEmpty()
        val image = model.image.orEmpty()
        val btnText = model.buttonText.orEmpty()

        if (title.isNotEmpty() && content.isNotEmpty() && image.isNotEmpty() && btnText.isNotEmpty()) {
            val dialog = GetGrowthValueDialog()
            // Each click sends a new award request. The dialog stays open when the request fails,
            // and the toast then shows an empty message because result is null.
            dialog.onButtonClickListener = {
                startAward(callback = { isSuccess, result ->
                    val message = result?.toastMsg.orEmpty()
                    ToastUtil.show(dialog.activity, message)
                    if (isSuccess) {
                        dialog.dismissAllowingStateLoss()
                    }
                })
                AdEngine.getInstance().reportAdsClick(model.adUtArgs)
                SpmTracker.sendPageControlClick("Page_CNMailDetail", "get_growth_value_dialog_click")
            }
            // Closing only reports the close and sends tracking. It does not touch the stored
            // timestamp.
            dialog.onCloseClickListener = {
                AdEngine.getInstance().reportAdsClose(model.adUtArgs)
                SpmTracker.sendPageControlClick("Page_CNMailDetail", "get_growth_value_dialog_close")
            }
            dialog.showDialog(activity, model)
            return true
        } else {
            return false
        }
    }

    /**
     * Only content and image are required here. Title and button text are not checked.
     */
    private fun showToast(model: GrowthValueDialogOperationModel): Boolean {

        val content = model.content.orEmpty()
        val image = model.image.orEmpty()

        if (content.isNotEmpty() && image.isNotEmpty()) {
            GetGrowthValueToast().showDialog(activity, model)
            return true
        } else {
            return false
        }
    }

    /**
     * Writes the current time as the last-shown timestamp, so any show call later on the same
     * local day returns false even if nothing was displayed.
     */
    fun destroy() {
        hasShownToday = true
    }

    /**
     * Success is passed on only when the parsed output has the expected response type. Even then,
     * the result handed to the callback can be null if data or result is missing.
     */
    private fun startAward(callback: ((Boolean, GetGrowthAwardResult?) -> Unit)) {
        CNMtopBusinessUtils.obtainCNMtopBusiness(MtopCainiaoAppmemberQuerypkgtaskGetawardCnRequest())
            .registerListener(object : IRemoteListener {

                override fun onSuccess(requestType: Int, response: MtopResponse?, out: BaseOutDo?, handler: Any?) {
                    ServiceLocator.instance.log2.i("CNTodoReportEngine", "requestGetAwardApi success")
                    if (out is MtopCainiaoAppmemberQuerypkgtaskGetawardCnResponse) {
                        callback.invoke(true, out.data?.result)
                    } else {
                        callback.invoke(false, null)
                    }
                }

                override fun onError(requestType: Int, response: MtopResponse?, handler: Any?) {
                    ServiceLocator.instance.log2.e("CNTodoReportEngine", "requestGetAwardApi failed")
                    callback.invoke(false, null)
                }

            })
            .useWua()
            .startRequest(MtopCainiaoAppmemberQuerypkgtaskGetawardCnResponse::class.java)
    }

    // True when the stored timestamp lies within the current calendar day
    private fun isShownToday(): Boolean {
        // A missing key reads as 0, which is treated as never shown.
        val lastShownTime = ServiceLocator.instance.storage3.getLong(LAST_SHOWN_KEY, 0L)
        if (lastShownTime <= 0L) {
            return false
        } else {
            val calendar = calendar
            calendar.timeInMillis = System.currentTimeMillis()
            // Truncates now to local midnight. For example, 15:30 on some day becomes 00:00:00.000
            // of that same day.
            calendar[Calendar.HOUR_OF_DAY] = 0
            calendar[Calendar.MINUTE] = 0
            calendar[Calendar.SECOND] = 0
            calendar[Calendar.MILLISECOND] = 0
            val todayStart = calendar.timeInMillis
            calendar.add(Calendar.DAY_OF_MONTH, 1)
            val tomorrowStart = calendar.timeInMillis

            // Half-open range [todayStart, tomorrowStart). A timestamp of 23:59 yesterday falls
            // below todayStart and yields false, and exactly midnight today yields true.
            return todayStart <= lastShownTime && tomorrowStart > lastShownTime
        }
    }

    /**
     * Write-only property. Assigning true saves System.currentTimeMillis() under LAST_SHOWN_KEY,
     * and assigning false changes nothing.
     */
    private var hasShownToday: Boolean
        get() = throw UnsupportedOperationException()
        set(value) {
            if (value) {

                val curTime = System.currentTimeMillis()

                ServiceLocator.instance.log2.i(LOG_TAG, "set hasShownToday = true: $curTime")

                ServiceLocator.instance.storage3.saveLong(LAST_SHOWN_KEY, curTime)
            }
        }

}
