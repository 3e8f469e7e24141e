/*
 * Requests an automatic member award at most once per local calendar day per user, then opens the
 * dialog URL that the server returns. show checks the stored timestamp through hasCalledToday
 * before anything else, then calls requestAward, which sends an MTOP request and maps the listener
 * outcome to a (success, result) callback. On success the timestamp is saved through
 * setCalledToday, and the router opens dialogUrl only if it is non-empty. The instance registers
 * with EventBus when created and stays registered until destroy is called, so each instance needs
 * a matching destroy.
 */
package com.taobao.cainiao.service.impl.business.biz

import android.app.Activity
import android.text.TextUtils
import com.milavan.commonlibrary.router.Router
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.container.web.LucencyWebCloseEvent
import com.milavan.wireless.network.CNMtopBusinessUtils
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO
import com.taobao.cainiao.service.impl.business.biz.api.MtopCainiaoAppmemberV3AutoReceiveAwardCnRequest
import com.taobao.cainiao.service.impl.business.biz.api.MtopCainiaoAppmemberV3AutoReceiveAwardCnResponse
import com.taobao.cainiao.service.impl.business.biz.api.VipMemberReceiveAwardResult
import com.taobao.tao.remotebusiness.IRemoteListener
import de.greenrobot.event.EventBus
import java.util.Calendar
import mtopsdk.mtop.domain.BaseOutDo
import mtopsdk.mtop.domain.MtopResponse
import unnamed.LogisticDetailContainer

/**
 * May be null, in which case onEventMainThread does nothing.
 */
class MemberReceiveWardDialogMgr (
    val activity: Activity?
) {
    companion object {
        private const val LOG_TAG = "MemberReceiveWardDialogMgr"
        /**
         * Prefixed with the user id in userCallKey, so each user keeps a separate last-call
         * timestamp.
         */
        private const val lastCallKeySuffix = "KEY_LAST_MemberReceiveWard_CALL_TIMESTAMP"
    }
    /**
     * Created on first use and reused by every hasCalledToday call, which overwrites all of its
     * time fields each time.
     */
    private val calendarDelegate: Lazy<Calendar> = lazy { Calendar.getInstance() }

    init {
        EventBus.getDefault().register(this)
    }

    /**
     * 标记今天是否调用过
     */
    private fun setCalledToday(called: Boolean) {
        // Passing false writes nothing, and no code path here clears a stored timestamp.
        if (called) {
            val now = System.currentTimeMillis()
            ServiceLocator.getLog2().i(LOG_TAG, "set hasCallMtopToday = true: $now")
            ServiceLocator.getStorage3().saveLong(userCallKey(), now)
        }
    }

    /**
     * 判断今天是否调用过
     */
    private fun hasCalledToday(): Boolean {
        val lastTimestamp =
            ServiceLocator.getStorage3().getLong(userCallKey(), 0)
        // A stored value of 0 or less, including the default 0, means no call has been recorded.
        if (lastTimestamp <= 0) {
            return false
        }

        // 判断上次调用是否在今天
        val calendar = getCalendar()
        calendar.timeInMillis = System.currentTimeMillis()
        // Example: if it is now 15:30 on day D, today starts at D 00:00 and tomorrow starts at D+1
        // 00:00 in the device time zone. A last call at D 09:00 counts as today, but one at D-1
        // 23:59 does not.
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        val todayStartTimestamp = calendar.timeInMillis
        // Adding one day to DAY_OF_MONTH carries over into the next month or year when needed.
        calendar.add(Calendar.DAY_OF_MONTH, 1)
        val tomorrowStartTimestamp = calendar.timeInMillis
        return todayStartTimestamp <= lastTimestamp &&
                lastTimestamp < tomorrowStartTimestamp
    }

    private fun userCallKey(): String {
        val userId =
            ServiceLocator.getUser2().userId
        // A null user id gives the key "unknown_…", so every signed-out session shares one daily
        // limit.
        return "${userId?: "unknown"}_$lastCallKeySuffix"
    }

    /**
     * 显示会员领取奖励弹窗
     */
    fun show(lpdo: LogisticsPackageDO?, callback: (Boolean)->Unit) {
        // The callback gets false without any network request being sent.
        if (hasCalledToday()) {
            callback.invoke(false)
            ServiceLocator.getLog2().w(LOG_TAG, "has been called today, return")
            return
        }
        requestAward(lpdo) { success: Boolean, result: VipMemberReceiveAwardResult? ->
            if (!success) {
                callback.invoke(false)
                ServiceLocator.getLog2().w(LOG_TAG, "call failed")
                return@requestAward
            }
            // The day is recorded before the URL check, so a successful response with no dialogUrl
            // still uses up today's one call.
            setCalledToday(true)
            if (result?.dialogUrl.isNullOrEmpty()) {
                callback.invoke(false)
                ServiceLocator.getLog2().w(LOG_TAG, "dialogUrl is empty")
                return@requestAward
            }
            ServiceLocator.getLog2().w(
                LOG_TAG,
                "call success, url: ${result?.dialogUrl}"
            )
            Router.from(activity).toUri(result?.dialogUrl)
            callback.invoke(true)
        }
    }

    /**
     * If lpdo is null, the request is sent without a mail number or CP code.
     */
    private fun requestAward(lpdo: LogisticsPackageDO?, func: (Boolean, VipMemberReceiveAwardResult?) -> Unit) {
        val apiReq = MtopCainiaoAppmemberV3AutoReceiveAwardCnRequest()
        lpdo?.let {
            apiReq.setMailNo(lpdo.mailNo)
            apiReq.setCpCode(lpdo.brandCodeOrResCode)
        }

        CNMtopBusinessUtils.obtainCNMtopBusiness(apiReq)
            .registerListener(object : IRemoteListener {
                override fun onSuccess(requestType: Int, response: MtopResponse?, result: BaseOutDo?, requestContext: Any?) {
                    ServiceLocator.getLog2().i("CNTodoReportEngine", "requestGetAwardApi success")
                    // A result of any other type counts as failure. A matching response with null
                    // data reports success with a null result, which show then treats as an empty
                    // URL.
                    if (result is MtopCainiaoAppmemberV3AutoReceiveAwardCnResponse) {
                        val data = result.getData()
                        func.invoke(true, data?.result)
                    } else {
                        func.invoke(false, null)
                    }
                }

                override fun onError(requestType: Int, response: MtopResponse?, requestContext: Any?) {
                    ServiceLocator.getLog2().e("CNTodoReportEngine", "requestGetAwardApi failed")
                    func.invoke(false, null)
                }

            }).useWua().startRequest(
                MtopCainiaoAppmemberV3AutoReceiveAwardCnResponse::class.java
            )
    }

    /**
     * greenrobot EventBus delivers to this method on the main thread. It refreshes the logistic
     * detail container only for close events that have a non-empty alertBizType.
     */
    fun onEventMainThread(webCloseEvent: LucencyWebCloseEvent?) {
        if (activity == null || activity.isFinishing) {
            return
        }
        if (webCloseEvent != null && !TextUtils.isEmpty(webCloseEvent.alertBizType)) {
            LogisticDetailContainer.getInstance().onRefresh()
        }
    }

    /**
     * The isRegistered check means calling destroy more than once is harmless.
     */
    fun destroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    private fun getCalendar(): Calendar {
        return calendarDelegate.value
    }
}
