/*
 * Drives one third-party splash ad through load, display and exit, and sends the user to
 * HomePageActivity when it ends or fails. loadSplashAd builds the slot and a
 * SplashAdEventListener2, and loadOnly starts the request with a token. Once onAdReady stores the
 * ad, the caller's IMSLoadCallback can call showSplash, which posts ShowSplashTask to the
 * container to record the activity and show the ad. All state lives in the companion object and is
 * shared: the loader, ad, activity, container, click flags and a main-looper handler. Countdown
 * ticks, close and error events either feed that handler or call goHomePage directly, and most
 * events are reported to monitoring and RTB tracking.
 */
package com.milavan.wireless.ads.util

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.ViewGroup
import com.alibaba.fastjson.JSONObject
import com.milavan.log.MilavanLog
import com.milavan.wireless.MonitorManager
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.ads.init_manager.MSInitManager
import com.milavan.wireless.ads.utils.AdsHttpReportUtils
import com.milavan.wireless.ads.utils.AdsInfoUtils
import com.milavan.wireless.ads.utils.AdsSdkSwitch
import com.milavan.wireless.ads.utils.DynamicAdCodeConfig
import com.milavan.wireless.ads.utils.DynamicServerConfigRequestStrategyManager as ExtPidTrackHelper
import com.milavan.wireless.components.hybrid.weex.afterdelete.WXViewUtils
import com.milavan.wireless.homepage.rpc.rtb.utils.AdxRtbReportUtils
import com.milavan.wireless.homepage.rpc.rtb.utils.RtbSplashTracker
import com.milavan.wireless.homepage.view.activity.AdsActivity
import com.milavan.wireless.homepage.view.activity.HomePageActivity
import com.milavan.wireless.homepage.view.util.AdsUTHelper
import com.milavan.wireless.mtop.datamodel.SplashAdsDTO
import com.milavan.wireless.utils.DensityUtil
import com.milavan.wireless.utils.MmAdSdkUtil
import com.milavan.wireless.utils.ToastUtil
import com.meishu.sdk.core.ad.MsAdSlot
import com.meishu.sdk.core.ad.splash.ISplashAd
import com.meishu.sdk.core.ad.splash.SplashAdEventListener
import com.meishu.sdk.core.ad.splash.SplashAdLoader
import com.meishu.sdk.core.loader.InteractionListener
import com.meishu.sdk.core.utils.AdErrorInfo
import unnamed.ActivityLifecycleTracker
import unnamed.StatisticsTracker

/**
 * Instances hold nothing; callers use the companion, which keeps a single splash session, so a new
 * loadSplashAd replaces the previous loader and resets the click flags.
 */
class MSSplashManager {

    /**
     * onLoadSuccess fires on every ready ad. onLoadFail is reached only when fall-back-home mode
     * is off; otherwise errors send the user home without calling it.
     */
    interface IMSLoadCallback {

        fun onLoadSuccess()

        fun onLoadFail(errorMsg: String?, errorCode: String?)

    }
    /**
     * Runs on the main looper (see loadSplashAd). Message 1 is the countdown fallback that calls
     * goHomePage, which does nothing after a click. Message 2 is the delayed exit after a click,
     * which skips that click check.
     */
    class SplashMessageHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: android.os.Message) {
            super.handleMessage(msg)
            when (msg.what) {
                tickMessage -> {
                    goHomePage()
                }

                dismissMessage -> {
                    navigateHomeIfAdsActive()
                }
            }
        }
    }

    companion object SplashAdController2 {
        // Java callers reach the companion as INSTANCE
        @JvmField val INSTANCE = this


        /**
         * Set only by ShowSplashTask when the ad is actually shown, and cleared by
         * clearSplashState. While null, navigation starts HomePageActivity from the application
         * context, and touch positions fall back to the screen size.
         */
        private var splashActivity: AdsActivity? = null
        private var splashContainer: ViewGroup? = null
        private var splashAdLoader: SplashAdLoader? = null
        /**
         * Assigned in onAdReady before the load callback fires, so showSplash can test isAdValid
         * on it.
         */
        private var splashAd: ISplashAd<*>? = null

        /**
         * When true, load errors go straight to the home page instead of reaching
         * IMSLoadCallback.onLoadFail.
         */
        private var homeOnly: Boolean = false
        private var splashHandler: SplashMessageHandler? = null

        /**
         * Set by a click and cleared on each new load or by a late countdown tick. While true,
         * goHomePage returns without navigating.
         */
        private var adClicked: Boolean = false

        /**
         * Set from outside through markClickRouted. If a clicked ad closes while this is still
         * false, the handler closes the page 500 ms later.
         */
        private var clickRouted: Boolean = false

        const val sceneId = "116351"
        private var TAG = "now_MSSplashManager"

        /**
         * Message codes for SplashMessageHandler; they must differ, since onAdClosed checks only
         * for tickMessage before clearing the queue.
         */
        private var tickMessage = 1
        private var dismissMessage = 2

        class SplashAdEventListener2(
            private val isFull: Boolean,
            private val dto: SplashAdsDTO?,
            private val listener: IMSLoadCallback
        ) : SplashAdEventListener {

            /**
             * Stores the ad before notifying the callback, so a callback that calls showSplash
             * finds it. The interaction listener set here then handles click, exposure and close.
             */
            override fun onAdReady(ad: ISplashAd<*>?) {
                splashAd = ad
                listener.onLoadSuccess()
                MilavanLog.i(TAG, "美数 onADLoaded")
                splashAd?.setInteractionListener(object : InteractionListener {
                    fun handleLaunchResult(success: Boolean) {
                        if (!success) {
                            val adSource = dto?.materialContentMapper?.adSource
                            reportLaunchResult(adSource, dto, success)
                        }
                    }

                    // Marks the click first so later close and tick handling will not
                    // auto-navigate. It then reports the click with the activity's touch position,
                    // or with 'width|height|0|0' from getScreenSizeParam when none is available.
                    override fun onAdClicked() {
                        adClicked = true
                        AdsInfoUtils.recordDeepLinkTriple("162", "553", JSONObject.toJSONString(dto))
                        MilavanLog.i(TAG, "美数 onADClicked")
                        val params: HashMap<String, String> = HashMap()
                        var touchPosition =
                            splashActivity?.touchPosition ?: getScreenSizeParam()
                        params["__TOUCH_POSITION__"] = touchPosition
                        params["__CLICK_TYPE__"] = "-1"
                        AdxRtbReportUtils.reportEvent("CLICK", dto, params)
                        AdsUTHelper.reportAdClick(dto)
                    }

                    // Exposure is reported twice: as a monitor event with tracking params built
                    // for isFull, and as a DISPLAY_IMP_CALL_BACK RTB event.
                    override fun onAdExposure() {
                        val params = RtbSplashTracker.buildTrackParams(
                            isFull,
                            dto,
                            "splash_ads_sdk_display_callback",
                            false,
                            "162",
                            null
                        )
                        MonitorManager.getInstance().recordNormalEvent(
                            "Page_Screen_Cpm",
                            "splashAdsSdkDisplayCallback",
                            params
                        )
                        MilavanLog.i(TAG, "美数 onADExposure")
                        AdxRtbReportUtils.reportEvent(
                            "DISPLAY_IMP_CALL_BACK",
                            dto,
                            HashMap()
                        )
                    }

                    // Pending handler work is dropped only if the countdown message is still
                    // queued, and removeCallbacksAndMessages(null) clears any dismiss message too.
                    // Without a click the user goes home at once. With a click, navigation is left
                    // to the click path, and a delayed dismiss is scheduled only if
                    // markClickRouted was never called.
                    override fun onAdClosed() {
                        val params: HashMap<String, String> = HashMap()
                        var touchPosition =
                            splashActivity?.touchPosition ?: getScreenSizeParam()

                        params["__TOUCH_POSITION__"] = touchPosition
                        AdxRtbReportUtils.reportEvent("DISMISS", dto, params)
                        AdsUTHelper.reportSplashFinish(
                            dto,
                            -1
                        )
                        if (splashHandler?.hasMessages(tickMessage) == true) {
                            splashHandler?.removeCallbacksAndMessages(null)
                        }
                        if (adClicked) {
                            MilavanLog.i(TAG, "美数 onADDismissed，包含点击触发广告")
                        } else {
                            goHomePage()
                            MilavanLog.i(TAG, "美数 onADDismissed，不包含点击触发广告")
                        }
                        MilavanLog.i(
                            TAG,
                            "initMSSplashController onADDismissed has click = $adClicked, clickRouter = $clickRouted"
                        )
                        if (adClicked && !clickRouted) {
                            // 说明之前没跳到第三方页面，也就不存在返回，通过handler去延迟关闭当前页面
                            splashHandler?.sendEmptyMessageDelayed(
                                dismissMessage,
                                500
                            )
                        }
                    }
                })
            }

            /**
             * p0 is used as the remaining milliseconds. Only the first tick queues the fallback
             * tickMessage, because later ticks find it pending; e.g. p0 = 5000 schedules
             * goHomePage 5500 ms later, just past the countdown's end. Once a tick reports less
             * than 1000, an earlier click flag is cleared so that fallback can still navigate.
             */
            override fun onAdTick(p0: Long) {
                if (adClicked && p0 < 1000) {
                    // 倒计时最后1s内重置点击标记
                    adClicked = false
                }
                if (splashHandler?.hasMessages(tickMessage) == false) {
                    splashHandler?.sendEmptyMessageDelayed(
                        tickMessage,
                        (p0 + 500)
                    )
                }
                MilavanLog.i(TAG, "美数 onADTick，倒计时回调 ：$p0")
            }

            /**
             * Skip and time-over both send the params from buildExtraParams: external PID,
             * extPidTrack, touch position and click type -1.
             */
            override fun onAdSkip(ad: ISplashAd<*>?) {
                val params = buildExtraParams(dto)
                AdxRtbReportUtils.reportEvent(
                    "SKIP",
                    dto,
                    params
                )
                AdsUTHelper.reportClose(dto)
            }

            override fun onAdTimeOver(ad: ISplashAd<*>?) {
                val params = buildExtraParams(dto)
                AdxRtbReportUtils.reportEvent(
                    "FINISH",
                    dto,
                    params
                )
            }

            override fun onAdPresent(ad: ISplashAd<*>?) {
            }

            /**
             * Reports the failure to monitoring and RTB, then either informs the caller or, in
             * fall-back-home mode, navigates home without calling onLoadFail. The error code is
             * joined as type_code, e.g. type 2 and code 1001 give '2_1001'.
             */
            override fun onAdError(error: AdErrorInfo?) {
                if (error != null) {
                    MilavanLog.e(
                        TAG,
                        "load ms sdk error, error msg =" + error.getMessage() + ", error code" + error.getCode()
                    )
                    val adsParams: HashMap<String, String> =
                        HashMap()
                    adsParams["errorType"] = error.errorType.toString()
                    adsParams["errorCode"] = error.code.toString()
                    adsParams["errorMessage"] = error.getMessage()
                    val params: HashMap<String, String> = RtbSplashTracker.buildTrackParams(
                        isFull, dto,
                        "splash_ads_sdk_load_error", false, "162", adsParams
                    )
                    MonitorManager.getInstance().recordNormalEvent(
                        "Page_Screen_Cpm",
                        "sdkLoadAdsFailed", params
                    )
                    AdxRtbReportUtils.reportRequestEvent(
                        "REQUEST_SDK_FAIL",
                        dto,
                        false,
                        HashMap()
                    )
                    if (!shouldFallBackHome()) {
                        listener.onLoadFail(
                            error.getMessage(),
                            error.getErrorType().toString() + "_" + error.getCode()
                        )
                    } else {
                        goHomePage()
                    }
                } else {
                    // A null error gets the same fall-back choice with a fixed message and code,
                    // and nothing is reported for it.
                    if (!shouldFallBackHome()) {
                        listener.onLoadFail(
                            "CN 未知错误 msg",
                            "unKnown code"
                        )
                    } else {
                        goHomePage()
                    }
                }
            }

        }

        fun isAdClicked(): Boolean {
            return adClicked
        }

        /**
         * markClickRouted has to run before the ad closes for the delayed dismiss in onAdClosed to
         * be skipped.
         */
        fun markClickRouted() {
            clickRouted = true
        }

        /**
         * Starts SDK init and then reports completion; reportSdkInitFinish records nothing unless
         * the switch shows the SDK enabled and initialized.
         */
        fun initSdk() {
            MSInitManager.cnInitMS(false, false)
            reportSdkInitFinish()
        }

        fun reportSdkInitFinish() {
            if (!AdsSdkSwitch.getInstance().isSdkDisabled() && AdsSdkSwitch.getInstance().isSdkInitialized()) {
                MSInitManager.cnMSSdkInitFinish()
                val adsParams: HashMap<String, String> =
                    HashMap()
                // isColdStart is '1' only for start type 1; any other type is recorded as '0'.
                if (AdsSdkSwitch.getInstance().getStartType() == 1) {
                    adsParams["isColdStart"] = "1"
                } else {
                    adsParams["isColdStart"] = "0"
                }
                adsParams["source"] = "162"
                adsParams["initTime"] =
                    AdsSdkSwitch.getInstance().getInitTime().toString()
                StatisticsTracker.ctrlClick(
                    "Page_CNHome",
                    "splash_ads_sdk_init_finish",
                    adsParams
                )
                // requestId is put into the map only after the ctrlClick call. It is stored as an
                // empty string when no id is recorded for the current request key.
                val requestId =
                    AdsHttpReportUtils.getRequestIdMap().get(AdsHttpReportUtils.getCurrentRequestKey()) as String?
                if (requestId != null && !TextUtils.isEmpty(requestId)) {
                    adsParams["requestId"] = requestId
                } else {
                    adsParams["requestId"] = ""
                }
                MonitorManager.getInstance().recordNormalEvent(
                    "Page_Screen_Cpm",
                    "splashAdsSdkInitFinish",
                    adsParams
                )
            }
        }

        /**
         * Prepares the request but does not start it: it resets both click flags for the new
         * session, creates the handler once, reports REQUEST_SDK and replaces the loader. loadOnly
         * must be called afterwards to fetch the ad.
         */
        fun loadSplashAd(
            dto: SplashAdsDTO?,
            pid: String,
            token: String,
            isFull: Boolean,
            callback: IMSLoadCallback
        ) {
            adClicked = false
            clickRouted = false
            if (splashHandler == null) {
                splashHandler = SplashMessageHandler(Looper.getMainLooper())
            }
            //获取sdk广告请求超时时长（单位：ms）
            val rtbAdWaitTimeout = MmAdSdkUtil.getRtbAdWaitTimeout()

            // The SDK takes whole seconds, so the millisecond timeout is rounded up with a minimum
            // of 1: 1500 ms gives 2 s, 2000 ms gives 2 s, and 0 or a negative value gives 1 s.
            val rtbAdWaitSeconds = rtbAdWaitTimeout / 1000.0
            var rtbRequestTimeOut: Int
            if (rtbAdWaitSeconds <= 0) {
                rtbRequestTimeOut = 1
            } else {
                rtbRequestTimeOut = Math.ceil(rtbAdWaitSeconds).toInt()
            }

            if (ServiceLocator.getEnv2().isDebug) {
                ToastUtil.show(
                    ServiceLocator.getEnv2().application,
                    "美数广告请求超时时间配置 : $rtbAdWaitTimeout ms ,传入SDK: ${rtbRequestTimeOut}s"
                )
            }
            MilavanLog.i(TAG, "initMSSplashController, ms sdk try to request sdk")
            AdxRtbReportUtils.reportRequestEvent(
                "REQUEST_SDK",
                dto,
                false,
                HashMap()
            )

            // The slot asks for one ad sized to the full screen width and to the screen height
            // minus 96 dp; e.g. 1080x2340 px at density 3 requests 1080x2052.
            val slot = MsAdSlot.Builder()
                .setPid(pid)
                .setFetchCount(1).setWidth(
                    WXViewUtils.getScreenWidth(
                        ServiceLocator.getEnv2().application
                    )
                ).setHeight(
                    WXViewUtils.getScreenHeight(ServiceLocator.getEnv2().application)
                            - DensityUtil.dip2px(
                        ServiceLocator.getEnv2().application, 96f
                    )
                ).build()
            splashAdLoader = SplashAdLoader(
                ServiceLocator.getEnv2().application,
                slot, SplashAdEventListener2(isFull, dto, callback), rtbRequestTimeOut
            )
            MilavanLog.i(TAG, "美数 init MS Splash Controller")
        }

        /**
         * Returns false without an RTB event when adSource is empty, recording a LaunchSourceEmpty
         * monitor event instead, or when dto is null. Otherwise it reports LAUNCH_FAIL or
         * LAUNCH_BY_URL_SCHEME with empty params and returns true.
         */
        fun reportLaunchResult(
            adSource: String?,
            dto: SplashAdsDTO?,
            isSuccess: Boolean
        ): Boolean {
            if (TextUtils.isEmpty(adSource)) {
                val params = HashMap<String, String?>()
                params["adSource"] = adSource
                MonitorManager.getInstance().recordNormalEvent(
                    "Page_Ads",
                    "LaunchSourceEmpty",
                    params
                )
                return false
            }
            if (dto == null) {
                MilavanLog.e(
                    TAG,
                    "reportLaunchSuccessOrFail splash data empty, isSuccess = $isSuccess"
                )
                return false
            }

            val params: HashMap<String, String> = HashMap()
            val type: String = if (!isSuccess) {
                "LAUNCH_FAIL"
            } else {
                "LAUNCH_BY_URL_SCHEME"
            }
            AdxRtbReportUtils.reportEvent(
                type,
                dto, params
            )
            return true
        }

        /**
         * The JSON object gathers the values, and jsonObjectToHashMap turns each one into a string
         * for the RTB report.
         */
        private fun buildExtraParams(dto: SplashAdsDTO?): HashMap<String, String> {
            var extraParams: HashMap<String, String>
            val paramsJson = JSONObject()
            paramsJson["externalPid"] = getExternalPid(dto)
            val pid2 = ExtPidTrackHelper.buildExtPidTrack("553", "162")
            paramsJson["extPidTrack"] = pid2
            val touchPosition =
                splashActivity?.touchPosition ?: getScreenSizeParam()
            paramsJson["__TOUCH_POSITION__"] = touchPosition
            paramsJson["__CLICK_TYPE__"] = "-1"
            extraParams = jsonObjectToHashMap(paramsJson)
            return extraParams
        }

        fun getSplashAdLoader() = splashAdLoader


        fun clearLoader() {
            splashAdLoader = null
        }

        /**
         * Uses the loader made by the last loadSplashAd. If none exists or clearLoader ran,
         * nothing is requested, but the log line still appears.
         */
        fun loadOnly(isFull: Boolean, token: String) {
            splashAdLoader?.loadAd(token)
            MilavanLog.i(TAG, "only Load MS Splash, isFull = $isFull")
        }

        /**
         * Returns true only after queueing the show, which requires a non-null container and a
         * valid stored ad. The show itself runs later through group.post, so splashActivity is not
         * yet set when this returns.
         */
        fun showSplash(
            activity: AdsActivity,
            isFull: Boolean,
            group: ViewGroup?
        ): Boolean {
            if (group == null) {
                MilavanLog.e(
                    TAG,
                    "show ms splash, but view group container is null, is Full = $isFull"
                )
                return false
            }
            if (splashAd != null && splashAd!!.isAdValid()) {
                splashContainer = group
                group.post(ShowSplashTask(activity, group))
                MilavanLog.i(TAG, "show MS Splash, isFull = $isFull")
                return true
            }
            MilavanLog.e(TAG, "show ms splash, but splash is unValid")
            return false
        }

        /**
         * Returns an empty string when the token is null or empty; getExternalPid follows the same
         * rule for the external PID.
         */
        fun getSdkLoadToken(dto: SplashAdsDTO?): String {
            //美数sdk 广告加载token
            val sdkAdLoadToken = dto?.materialContentMapper?.adItemDetail?.sdkAdLoadToken
            return if (sdkAdLoadToken != null && !TextUtils.isEmpty(sdkAdLoadToken)) {
                sdkAdLoadToken
            } else {
                ""
            }
        }

        fun getExternalPid(dto: SplashAdsDTO?): String {
            //外部PID
            val externalPid = dto?.materialContentMapper?.externalPid
            return if (externalPid != null && !TextUtils.isEmpty(externalPid)) {
                externalPid
            } else {
                ""
            }
        }

        /**
         * Reached from the delayed dismiss message after a clicked ad closed. Unlike goHomePage,
         * it ignores adClicked and acts only while an AdsActivity is still alive. If the home page
         * already exists, the splash activity just finishes; otherwise home is started with
         * CLEAR_TOP first. Both paths skip the transition animation.
         */
        private fun navigateHomeIfAdsActive() {
            // 仅在AdsActivity仍存在时跳转首页
            if (ActivityLifecycleTracker.hasActivityOf(AdsActivity::class.java)) {
                val activity = splashActivity
                if (activity != null) {
                    if (ActivityLifecycleTracker.hasActivityOf(HomePageActivity::class.java)) {
                        activity.finish()
                        activity.overridePendingTransition(0, 0)
                    } else {
                        val intent = Intent(activity, HomePageActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        activity.startActivity(intent)
                        activity.overridePendingTransition(0, 0)
                        activity.finish()
                    }
                } else {
                    startHomePageFresh()
                }
            }
        }
        /**
         * Used when no splash activity is recorded; starting an activity from the application
         * context requires FLAG_ACTIVITY_NEW_TASK.
         */
        private fun startHomePageFresh() {
            val intent = Intent(
                ServiceLocator.getEnv2().application,
                HomePageActivity::class.java
            )
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            ServiceLocator.getEnv2().application.startActivity(intent)
        }
        /**
         * Called by the tick fallback, by a close without a click, and by errors in fall-back-home
         * mode.
         */
        private fun goHomePage() {
            if (adClicked) {
                // 已点击广告时不自动跳转首页
                return
            }
            val activity = splashActivity
            if (activity != null) {
                if (ActivityLifecycleTracker.hasActivityOf(HomePageActivity::class.java)) {
                    activity.finish()
                    activity.overridePendingTransition(0, 0)
                } else {
                    val intent = Intent(activity, HomePageActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    activity.startActivity(intent)
                    activity.overridePendingTransition(0, 0)
                    activity.finish()
                }
            } else {
                startHomePageFresh()
            }
        }
        fun shouldFallBackHome() = homeOnly

        fun setFallBackHome(isFallBack: Boolean) {
            homeOnly = isFallBack
        }

        /**
         * Clears the stored splash activity and container.
         */
        fun clearSplashState() {
            if (splashActivity != null) {
                splashActivity = null
            }
            splashContainer = null
        }

        /**
         * Builds the default touch position 'width|height|0|0' from display metrics, e.g.
         * '1080|2340|0|0'.
         */
        private fun getScreenSizeParam(): String {
            val screenWidth =
                ServiceLocator.getEnv2().application.getResources()
                    .getDisplayMetrics().widthPixels
            val screenHeight =
                ServiceLocator.getEnv2().application.getResources()
                    .getDisplayMetrics().heightPixels
            val touchPosition = "$screenWidth|$screenHeight|0|0"
            return touchPosition
        }
        /**
         * An empty object yields an empty map; otherwise each key is copied with its value read
         * through getString.
         */
        private fun jsonObjectToHashMap(paramsJson: JSONObject): HashMap<String, String> {
            val hashMap = HashMap<String, String>()
            if (paramsJson == null || paramsJson.isEmpty()) return hashMap

            val keySet: MutableSet<String> = paramsJson.keys
            val iterator: MutableIterator<String> = keySet.iterator()
            while (iterator.hasNext()) {
                val key = iterator.next()!!
                val value: String = paramsJson.getString(key)

                hashMap[key] = value
            }
            return hashMap
        }
        /**
         * Falls back to an empty string when no server_bidding_real_time config exists for these
         * codes.
         */
        fun getServerBiddingConfig(): String {
            val splashSBC = DynamicAdCodeConfig.getAdCodeConfig("server_bidding_real_time", "553", "162")?.let {
                it
            } ?: ""
            return splashSBC
        }

    }
    /**
     * Posted by showSplash to the container. It records the activity at show time, so later
     * navigation and touch reporting use it, then shows the stored ad if it is still set.
     */
    class ShowSplashTask(
        private var activity: AdsActivity,
        private var group: ViewGroup
    ) : Runnable {
        override fun run() {
            splashActivity = activity
            splashAd?.let {
                it.showAd(group)
            }
        }

    }
}
