package com.milavan.wireless.packagelist.luckydraw.api

import android.os.Handler
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.packagelist.luckydraw.LuckyDrawListener
import com.milavan.wireless.packagelist.luckydraw.entity.LuckyDrawDialogModel

/**
 * 接收通知并上报结果
 */
class LuckyDrawReceiver {

    /**
     * Set once by the first attach and never cleared, so it both blocks later attach calls and
     * lets reportResult proceed.
     */
    private var attachedReceiver: LuckyDrawListener? = null
    /**
     * Wall-clock time of the first attach; every receivingTime is measured from it.
     */
    private var attachTime: Long = 0
    /**
     * Limits reportResult to one report per instance, whether the timer or detach runs first.
     */
    private var isReported: Boolean = false
    /**
     * Built with the no-argument constructor, so it posts to the Looper of the thread that creates
     * this receiver.
     */
    private val handler = Handler()
    /**
     * Refers to the shared singleton, so every receiver instance reads the same model, validity
     * flag and show time.
     */
    private val modelHolder: LuckyDrawModelHolder = LuckyDrawModelHolder

    fun getModelHolder(): LuckyDrawModelHolder {
        return modelHolder
    }

    /**
     * 绑定接收方（仅首次生效），并在 timeout 毫秒后上报结果
     */
    fun attach(receiver: LuckyDrawListener, timeout: Long) {

        ServiceLocator.getLog2().i(TAG, "attach: $timeout")

        // Repeat calls only log; the first receiver and its timer stay in place.
        if (this.attachedReceiver != null) return

        this.attachTime = System.currentTimeMillis()
        this.attachedReceiver = receiver

        handler.postDelayed({
            reportResult(timeout)
        }, timeout)
    }

    fun detach() {

        ServiceLocator.getLog2().i(TAG, "detach")

        // A detach-triggered error reports its timeout as "0" rather than the configured delay;
        // the report runs before the pending callback is removed.
        reportResult(0)
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Checks in order: a shown dialog wins, then a missing model, then a failed or unset check. A
     * received, valid but unshown model sends nothing, yet still sets isReported.
     */
    private fun reportResult(timeout: Long) {
        if (attachedReceiver == null) return
        if (isReported) return
        isReported = true

        val monitor = LuckyDrawMonitor
        val errorCode: LuckyDrawMonitorErrorCode
        val errorMessage: String
        var param: MutableMap<String, String>
        // For example, attach at 1000 ms and showDialog at 1500 ms give receivingTime "500".
        if (modelHolder.showTime > 0) {
            //已展示
            param = hashMapOf(
                    "receivingTime" to (modelHolder.showTime - attachTime).toString(),
                    "cardType" to (modelHolder.model?.verifyCardType ?: ""),
                    "mailNo" to (modelHolder.model?.mailNo ?: ""),
                    "cpCode" to (modelHolder.model?.cpCode ?: ""),
                    "ticketNo" to (modelHolder.model?.ticketNo ?: "")
            )
            monitor.reportSuccess(param)
        } else if (modelHolder.model == null) {
            //未收到数据
            errorCode = LuckyDrawMonitorErrorCode.RECEIVER_ACCS_TIMEOUT
            errorMessage = "model is not received"
            param = hashMapOf(
                    "timeout" to timeout.toString(),
                    "receivingTime" to (System.currentTimeMillis() - attachTime).toString()
            )
            monitor.reportError(errorCode, errorMessage, param)
        } else if (modelHolder.modelValid != true) {
            //数据校验失败
            errorCode = LuckyDrawMonitorErrorCode.RECEIVER_MODEL_CHECK_INVALID
            errorMessage = "model check failed"
            param = hashMapOf(
                    "receivingTime" to (System.currentTimeMillis() - attachTime).toString(),
                    "timeout" to timeout.toString(),
                    "cardType" to (modelHolder.model?.verifyCardType ?: ""),
                    "mailNo" to (modelHolder.model?.mailNo ?: ""),
                    "cpCode" to (modelHolder.model?.cpCode ?: ""),
                    "ticketNo" to (modelHolder.model?.ticketNo ?: "")
            )
            monitor.reportError(errorCode, errorMessage, param)
        }
    }

    companion object {
        const val TAG = "PackageLuckyDrawReceiver"
    }

    object LuckyDrawModelHolder {

        var model: LuckyDrawDialogModel? = null
        /**
         * Stays null until checkModelValid runs; reportResult treats null the same as false.
         */
        var modelValid: Boolean? = null
        /**
         * Zero means not shown; reportResult checks this before looking at the model.
         */
        var showTime: Long = 0

        fun receiveAccsModel(model: LuckyDrawDialogModel?) {
            this.model = model
            ServiceLocator.getLog2().i(TAG, "receiveAccsModel: $model")
        }

        fun checkModelValid(isValid: Boolean) {
            this.modelValid = isValid
            ServiceLocator.getLog2().i(TAG, "checkModelValid: $isValid")
        }

        fun showDialog() {
            this.showTime = System.currentTimeMillis()
            ServiceLocator.getLog2().i(TAG, "showDialog")
        }
    }

}
