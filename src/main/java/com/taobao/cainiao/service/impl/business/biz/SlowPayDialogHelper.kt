/*
 * Opens slow-pay web dialogs from the logistic detail page in two independent ways. ae takes the
 * URL from the package's extended attributes. When the page was entered with a query spm, ae
 * applies a per-user fatigue window of fatigueDays, kept in KeyValueStore.
 * showSlowWillPayExperience takes the URL from the entry params, wraps it in a web_dialog URI, and
 * shows it at most once per helper instance using an in-memory flag. As in the member-award
 * manager, the instance registers with EventBus in init, refreshes the detail container on
 * web-close events, and must be destroyed to unregister.
 */
package com.taobao.cainiao.service.impl.business.biz

import android.app.Activity
import android.net.Uri
import android.text.TextUtils
import com.milavan.commonlibrary.router.Router
import com.milavan.log.MilavanLog
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigHelper
import com.milavan.wireless.container.web.LucencyWebCloseEvent
import com.milavan.wireless.utils.RuntimeUtils
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO
import com.taobao.cainiao.logistic.ui.view.presenter.LogisticDetailParamsPresenter
import com.taobao.cainiao.util.KeyValueStore
import de.greenrobot.event.EventBus
import java.net.URLEncoder
import unnamed.LogisticDetailContainer
import unnamed.SpmTracker

class SlowPayDialogHelper(private var activity: Activity?) {
    /**
     * Overwritten by every ae call, including with null when the package has no slow-pay URL.
     */
    private var mJumpUrl: String? = null
    /**
     * Defaults to 7 days. If the config value is not an integer, toInt throws, the error is
     * logged, and 7 is kept.
     */
    private var fatigueDays = 7
    private var mEventBus: EventBus? = null
    /**
     * Held only in memory, so it limits the experience dialog to once per helper instance; no code
     * here ever sets it back to false.
     */
    private var hasShownToday = false

    companion object {
        const val TAG = "SlowPayDialogHelper"
    }


    init {
        try {
            fatigueDays = OrangeConfigHelper.getInstance().getConfig(
                "logistic_detail",
                "slow_pay_fatigue", "7"
            ).toInt()
        } catch (e: Exception) {
            MilavanLog.e(TAG, "slowPayFatigueDay error", e)
        }
        mEventBus = EventBus.getDefault()
        // Registers only when this instance is not already registered.
        if (mEventBus != null && !mEventBus!!.isRegistered(this)) {
            mEventBus!!.register(this)
        }
    }

    fun ae(lpdo: LogisticsPackageDO?): Boolean {
        mJumpUrl = lpdo?.extPackageAttr?.appSlowWillPayService
        if (activity == null || activity!!.isFinishing || TextUtils.isEmpty(
                mJumpUrl
            )
        ) {
            return false
        }
        // 带 spm 进入时按疲劳天数限制弹出
        val paramsManager = LogisticDetailParamsPresenter.getInstance()
        // Without a query spm, there is no fatigue check and no timestamp is written, so the
        // dialog opens every time.
        if (!TextUtils.isEmpty(paramsManager.entryParams.querySpm)) {
            val key = RuntimeUtils.getInstance().userId + "_logistic_manbixiang_dialog"
            val start = KeyValueStore.getInstance().getLongStorage(key)
            val end = System.currentTimeMillis()
            // Example: with fatigueDays 7 the window is 604,800,000 ms. A dialog last shown 3 days
            // ago (259,200,000 ms) is blocked. The 24L keeps the product in Long arithmetic.
            if (end - start > fatigueDays * 24L * 60 * 60 * 1000) {
                // The new timestamp is saved before routing, which starts the next fatigue window.
                KeyValueStore.getInstance().saveStorage(key, end)
            } else {
                return false
            }
        }
        Router.from(activity).toUri(mJumpUrl)
        return true
    }

    fun showSlowWillPayExperience(): Boolean {
        val paramsManager = LogisticDetailParamsPresenter.getInstance()
        val url = paramsManager.entryParams.slowWillPayExperienceUrl
        if (url.isNullOrEmpty()) {
            ServiceLocator.getLog2().i(TAG, "url is empty")
            return false
        }
        if (hasShownToday) {
            ServiceLocator.getLog2().i(TAG, "hasShownToday")
            return false
        }
        val jumpUrl = buildWebUrl(url)
        if (jumpUrl == null) {
            ServiceLocator.getLog2().i(TAG, "url parse error")
            return false
        }
        // Set before routing, so the once-only limit applies even if the router fails to open the
        // page.
        hasShownToday = true
        Router.from(activity).toUri(jumpUrl)
        ServiceLocator.getLog2().i(TAG, "open experience url:$jumpUrl")
        // Spm上报
        SpmTracker.sendPageFieldClickWithProps("Page_CNMailDetail", "slow_will_pay_experience_dialog", hashMapOf<String, String>().also {
            // The original URL is reported, not the wrapped web_dialog URI.
            it["url"] = url
        })
        return true
    }

    private fun buildWebUrl(url: String): Uri? {
        return try {
            // Percent-encoding keeps the inner URL's ":", "/", "?" and "&" from being read as
            // parameters of the outer URI; for example "&" becomes "%26" and "?" becomes "%3F".
            Uri.parse("guoguo://go/web_dialog?alertBizType=slowwillpay&url=" + URLEncoder.encode(url, Charsets.UTF_8.name()))
        } catch (t: Throwable) {
            ServiceLocator.getLog2().e(TAG, "getLucencyWebUrl parse error", t)
            null
        }
    }

    fun onEventMainThread(webCloseEvent: LucencyWebCloseEvent?) {
        if (activity == null || activity!!.isFinishing) {
            return
        }
        // Like the member-award manager, this refreshes only for close events with a non-empty
        // alertBizType, whichever dialog produced them.
        if (webCloseEvent != null && !TextUtils.isEmpty(webCloseEvent.alertBizType)) {
            LogisticDetailContainer.getInstance().onRefresh()
        }
    }

    fun destroy() {
        if (mEventBus != null && mEventBus!!.isRegistered(this)) {
            mEventBus!!.unregister(this)
        }
    }
}
