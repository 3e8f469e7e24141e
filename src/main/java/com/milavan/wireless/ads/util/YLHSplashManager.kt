/*
 * Runs splash ads from the splash SDK on two paths that share one set of object-level state. On
 * the direct path, loadSplash builds the single splashAd with a SplashAdListener, fetchSplashOnly
 * fetches it, and showSplash posts a ShowSplashTask. On the prefetch path, prefetchSplash builds
 * and fetches an ad stored in prefetchMap under the material's uniqueKey, markPrefetchReady flags
 * it, consumePrefetch checks it, and showPrefetchSplash posts it. Listeners and a main-looper
 * SplashHandler then drive the click flags, the timed end and jump messages, and the return home
 * through currentActivity.
 */
package com.milavan.wireless.ads.util

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.ViewGroup
import com.velrinix.wrieless.advertisenment.api.service.util.LocationStore
import com.milavan.log.MilavanLog
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.ads.init_manager.YLHInitManager
import com.milavan.wireless.ads.utils.AdsSdkSwitch
import com.milavan.wireless.concurrent.TaskManager
import com.milavan.wireless.homepage.rpc.rtb.utils.AdxRtbReportUtils
import com.milavan.wireless.homepage.rpc.rtb.utils.RtbSplashTracker
import com.milavan.wireless.homepage.view.activity.AdsActivity
import com.milavan.wireless.homepage.view.activity.HomePageActivity
import com.milavan.wireless.mtop.datamodel.SplashAdsDTO
import com.milavan.wireless.utils.MmAdSdkUtil
import com.milavan.wireless.utils.ToastUtil
import com.milavan.wireless.utils.UIThreadUtil
import com.qq.e.ads.splash.SplashAD
import com.qq.e.comm.managers.setting.GlobalSetting
import kotlin.Pair
import unnamed.ActivityLifecycleTracker
import unnamed.StatisticsTracker
import unnamed.YlhAdsWrapper

object YLHSplashManager {
    @JvmStatic
    fun getShowEndMessage(): Int {
        return showEndMessage
    }

    @JvmStatic
    fun getJumpHomeMessage(): Int {
        return jumpHomeMessage
    }

    @JvmStatic
    fun isClicked(): Boolean {
        return clicked
    }

    @JvmStatic
    fun setClicked(clicked: Boolean) {
        this.clicked = clicked
    }

    @JvmStatic
    fun isClickRouted(): Boolean {
        return clickRouted
    }

    @JvmStatic
    fun getCurrentActivity(): AdsActivity? {
        return currentActivity
    }

    @JvmStatic
    fun setCurrentActivity(activity: AdsActivity?) {
        currentActivity = activity
    }

    @JvmStatic
    fun getSplashContainer(): ViewGroup? {
        return splashContainer
    }

    @JvmStatic
    fun isLoadAborted(): Boolean {
        return loadAborted
    }

    @JvmStatic
    fun getSplashHandler(): SplashController.SplashHandler? {
        return splashHandler
    }

    @JvmStatic
    fun getSplashAd(): SplashAD? {
        return splashAd
    }

    @JvmStatic
    fun isPrefetchFailed(): Boolean {
        return prefetchFailed
    }

    @JvmStatic
    fun getPrefetchTag(): String {
        return prefetchTag
    }

    /**
     * Returns the live map itself, so a caller's changes affect the stored prefetch entries.
     */
    @JvmStatic
    fun getPrefetchMap(): HashMap<String, Pair<Boolean, SplashAD?>> {
        return prefetchMap
    }

    /** Whether the prefetched ad for this DTO is ready and valid; a usable one is taken for the show. */
    @JvmStatic
    fun isPrefetchAdValid(adsDTO: SplashAdsDTO): Boolean {
        // consumePrefetch leaves the map entry in place, and it also resets the click flags once
        // an ad instance is found.
        return controller.consumePrefetch(adsDTO)
    }

    /**
     * Receives load outcomes. Prefetch listeners reach it through LoadCallbackWrapper and the
     * controller's routing, while SplashAdListener calls it directly.
     */
    interface IYLHLoadCallback {
        fun onLoadSuccess()

        fun onLoadFail(errorMsg: String?, errorCode: String?)
    }

    interface IYLHRenderCallback {
        fun onExposure(container: ViewGroup?)
    }

    /**
     * Holds no fields of its own; its state lives in the enclosing object, so any instance works
     * on the same data.
     */
    class SplashController {

        /**
         * Runs on the main looper. showEndMessage, posted by ticks, sends the user home;
         * jumpHomeMessage, posted by a dismiss after an unrouted click, goes back from the ads
         * page. Other codes are ignored.
         */
        class SplashHandler(looper: Looper) : Handler(looper) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                val what = msg.what
                if (what == showEndMessage) {
                    goHome(controller)
                } else if (what == jumpHomeMessage) {
                    goBack(controller)
                }
            }
        }

        fun hasClicked(): Boolean {
            return clicked
        }

        /**
         * Once this is set, a dismiss after a click posts no jump-home message. loadSplash and
         * consumePrefetch reset it.
         */
        fun markClickRouted() {
            clickRouted = true
        }

        fun initSdk() {
            YLHInitManager.initSdk(false, false)
            // reportInitFinish acts only if AdsSdkSwitch reports init as successful and not yet
            // reported.
            reportInitFinish()
        }

        fun reportInitFinish() {
            if (!AdsSdkSwitch.getInstance().hasReportedInit() && AdsSdkSwitch.getInstance().isInitSuccess()) {
                YLHInitManager.reportInit()
                val args: HashMap<String, String> = HashMap()
                // Start type 1 is reported as a cold start, and any other value as not cold.
                if (AdsSdkSwitch.getInstance().getStartType() == 1) {
                    args.put("isColdStart", "1")
                } else {
                    args.put("isColdStart", "0")
                }

                args["source"] = "21"
                args["initTime"] = AdsSdkSwitch.getInstance().getInitTime().toString()
                StatisticsTracker.ctrlClick("Page_CNHome", "splash_ads_sdk_init_finish", args)
            }
        }

        fun loadSplash(adsDTO: SplashAdsDTO?, pid: String, token: String, isFull: Boolean, callback: IYLHLoadCallback) {
            // Each load starts with the click state cleared, so an earlier splash's click cannot
            // change this one's dismiss handling.
            clicked = false
            clickRouted = false
            // The handler is created once, lazily, and reused by every later load and prefetch.
            if (splashHandler == null) {
                splashHandler = SplashHandler(Looper.getMainLooper())
            }

            val timeout = MmAdSdkUtil.getRtbAdWaitTimeout().toDouble()
            // Milliseconds are rounded up to whole seconds with a floor of 1: 2500 ms gives 3 s,
            // and 0 or a negative value gives 1.
            var timeoutSeconds = Math.ceil(timeout / 1000.0).toInt()
            if (timeoutSeconds <= 0) {
                timeoutSeconds = 1
            }

            if (ServiceLocator.getEnv().isDebug) {
                ToastUtil.show(
                    ServiceLocator.getEnv().application as Context,
                    "优量汇广告请求超时时间配置 : " + timeout + " ms ,传入SDK: " + timeoutSeconds + "s"
                )
            }

            MilavanLog.i(TAG, "initYLHSplashController, ylh sdk try to request sdk")
            // The device latitude and longitude go into the SDK's global extra user data before
            // the ad object is created.
            val location: HashMap<String, String> = HashMap()
            location["lat"] =
                LocationStore.getInstance().getLatitude(ServiceLocator.getEnv().application as Context)
            location["lng"] =
                LocationStore.getInstance().getLongitude(ServiceLocator.getEnv().application as Context)
            GlobalSetting.setExtraUserData(location)
            AdxRtbReportUtils.report("REQUEST_SDK", adsDTO, false, HashMap())
            // Creating the ad does not fetch it, so fetchSplashOnly must follow. A new load
            // replaces any earlier splashAd.
            splashAd = SplashAD(
                ServiceLocator.getEnv().application,
                pid,
                SplashAdListener(adsDTO, isFull, callback),
                timeoutSeconds,
                token
            )
            MilavanLog.i(TAG, "优量汇 init YLH Splash Controller")
        }

        fun getSplashAd(): SplashAD? {
            return splashAd
        }

        fun clearSplashAd() {
            splashAd = null
        }

        /**
         * Acts on the splashAd from the last loadSplash; with none, it only logs.
         */
        fun fetchSplashOnly(isFull: Boolean) {
            if (isFull) {
                if (splashAd != null) {
                    splashAd!!.fetchFullScreenAdOnly()
                }
            } else if (splashAd != null) {
                splashAd!!.fetchAdOnly()
            }

            MilavanLog.i(TAG, "only Load YLH Splash, isFull = $isFull")
        }

        /**
         * Returns true once the show task is posted, not when the ad appears. The task runs later
         * through the container's post and reads splashAd again. The container is stored so that
         * releaseActivity can drop it.
         */
        fun showSplash(activity: AdsActivity, isFull: Boolean, container: ViewGroup?): Boolean {
            if (container == null) {
                MilavanLog.e(TAG, "show ylh splash, but view group container is null, is Full = $isFull")
                return false
            } else if (splashAd != null && splashAd!!.isValid()) {
                splashContainer = container
                container.post(ShowSplashTask(activity, isFull, container))
                MilavanLog.i(TAG, "show YLH Splash, isFull = $isFull")
                return true
            } else {
                MilavanLog.e(TAG, "show ylh splash, but splash is unValid")
                return false
            }
        }

        /**
         * Walks from the DTO through the mapper to the ad item detail. It returns the load token,
         * or "" when any link is null or the token is empty.
         */
        fun getSdkAdLoadToken(adsDTO: SplashAdsDTO?): String {
            if (adsDTO != null) {
                val materialContentMapper = adsDTO.materialContentMapper
                if (materialContentMapper != null) {
                    val adItemDetail = materialContentMapper.adItemDetail
                    if (adItemDetail != null && adItemDetail.sdkAdLoadToken != null && !TextUtils.isEmpty(adItemDetail.sdkAdLoadToken)) {
                        return adItemDetail.sdkAdLoadToken ?: ""
                    }
                }
            }

            return ""
        }

        /**
         * Same walk for the mapper's externalPid: null or empty gives "".
         */
        fun getExternalPid(adsDTO: SplashAdsDTO?): String {
            if (adsDTO != null) {
                val materialContentMapper = adsDTO.materialContentMapper
                if (materialContentMapper != null && materialContentMapper.externalPid != null && !TextUtils.isEmpty(materialContentMapper.externalPid)) {
                    return materialContentMapper.externalPid
                }
            }

            return ""
        }

        /**
         * With no current activity, the home page is started from the application. With a tracked
         * HomePageActivity, the ads page just finishes; otherwise HomePageActivity is started with
         * CLEAR_TOP before the ads page finishes. overridePendingTransition(0, 0) removes the
         * transition animation.
         */
        private fun goHomePage() {
            val activity = currentActivity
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
                startHomePage()
            }
        }

        /**
         * Navigates like goHomePage, but only while an AdsActivity is tracked. When none is
         * tracked, a jump-home message does nothing.
         */
        private fun goBackFromAds() {
            if (ActivityLifecycleTracker.hasActivityOf(AdsActivity::class.java)) {
                val activity = currentActivity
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
                    startHomePage()
                }
            }
        }

        /**
         * Starts the home page from the application context, used when no ads activity is held.
         */
        private fun startHomePage() {
            val intent = Intent(ServiceLocator.getEnv().application, HomePageActivity::class.java)
            intent.addFlags(67108864)
            intent.addFlags(268435456)
            ServiceLocator.getEnv().application.startActivity(intent)
        }

        fun isLoadAborted(): Boolean {
            return loadAborted
        }

        /**
         * Read by SplashAdListener.onNoAD: once this is true, a load failure sends the user home
         * instead of calling the caller back.
         */
        fun setLoadAborted(aborted: Boolean) {
            loadAborted = aborted
        }

        fun isPrefetchFailed(): Boolean {
            return prefetchFailed
        }

        /**
         * Read by PrefetchSplashAdListener.onNoAD, with the same effect on prefetch failures.
         */
        fun setPrefetchFailed(failed: Boolean) {
            prefetchFailed = failed
        }

        /**
         * Drops the held activity and container unless the ylh_ads_page_instance_release switch is
         * off; it is on by default.
         */
        fun releaseActivity() {
            if (ServiceLocator.getConfig().isTrue("advertise", "ylh_ads_page_instance_release", true)) {
                if (currentActivity != null) {
                    currentActivity = null
                }

                splashContainer = null
            }
        }

        // "width|height|0|0", used as the default touch position
        private fun buildScreenSizeParam(): String {
            // Read from the application's display metrics: 1080 by 2400 pixels gives
            // "1080|2400|0|0".
            var sizeParam = ServiceLocator.getEnv().application.resources.displayMetrics.widthPixels
                .toString()
            sizeParam += "|"
            sizeParam = sizeParam + ServiceLocator.getEnv().application.resources.displayMetrics.heightPixels
                .toString()
            sizeParam += "|0|0"
            return sizeParam
        }

        /**
         * Drops every prefetched entry along with its ad instance.
         */
        fun clearPrefetchCache() {
            prefetchMap.clear()
        }

        /**
         * Removes the entry for the DTO's uniqueKey. A null DTO or mapper, an empty key or an
         * empty map does nothing.
         */
        fun removePrefetch(adsDTO: SplashAdsDTO?) {
            if (adsDTO != null) {
                val materialContentMapper = adsDTO.materialContentMapper
                if (materialContentMapper != null && !TextUtils.isEmpty(materialContentMapper.uniqueKey)) {
                    if (prefetchMap.isEmpty()) {
                        return
                    }

                    prefetchMap.remove(materialContentMapper.uniqueKey)
                }
            }
        }

        /**
         * Succeeds only for an entry flagged ready whose ad exists and passes isValid. On success,
         * the mapper's adSource and source are set to "21". The entry is never removed. A missing
         * mapper or an empty key returns false at once.
         */
        fun consumePrefetch(adsDTO: SplashAdsDTO): Boolean {
            val materialContentMapper = adsDTO.materialContentMapper
            if (materialContentMapper != null && !TextUtils.isEmpty(materialContentMapper.uniqueKey)) {
                // A missing entry is treated the same as one still flagged false by
                // prefetchSplash.
                if (prefetchMap[materialContentMapper.uniqueKey]?.first != true) {
                    RtbSplashTracker.buildTrackParams(
                        true,
                        adsDTO,
                        "prefetch_ylh_instance_load_fail",
                        true,
                        "21",
                        null
                    )
                    MilavanLog.e(prefetchTag, "handle YLH prefetch splash, ylh load fail")
                    return false
                } else {
                    val prefetchedAd = prefetchMap[materialContentMapper.uniqueKey]?.second
                    if (prefetchedAd == null) {
                        RtbSplashTracker.buildTrackParams(
                            true,
                            adsDTO,
                            "prefetch_ylh_instance_is_null",
                            true,
                            "21",
                            null
                        )
                        MilavanLog.e(prefetchTag, "handle YLH prefetch splash, ylh instance is null")
                        return false
                    } else {
                        // The click state is reset as soon as an instance exists, even if it then
                        // proves invalid.
                        clicked = false
                        clickRouted = false
                        if (prefetchedAd.isValid()) {
                            materialContentMapper.adSource = "21"
                            materialContentMapper.source = "21"
                            return true
                        } else {
                            AdsEventReporter.reportDownloadResult(adsDTO, "invalid")
                            MilavanLog.e(prefetchTag, "ylh instance splash is not valid")
                            return false
                        }
                    }
                }
            } else {
                return false
            }
        }

        /**
         * Sets the flag of an existing entry to true and keeps its ad. Keys not in the map are not
         * added, an empty map returns early, and the key is not checked for emptiness.
         */
        fun markPrefetchReady(adsDTO: SplashAdsDTO?) {
            if (adsDTO != null) {
                val materialContentMapper = adsDTO.materialContentMapper
                if (materialContentMapper != null) {
                    if (prefetchMap.isEmpty()) {
                        return
                    }

                    if (prefetchMap.containsKey(materialContentMapper.uniqueKey)) {
                        val entry = prefetchMap[materialContentMapper.uniqueKey]
                        prefetchMap.put(materialContentMapper.uniqueKey, Pair(true, entry?.second))
                    }
                }
            }
        }

        /**
         * Starts fetching without showing. Full-screen and normal ads use separate fetch calls,
         * and a null ad only logs.
         */
        private fun loadPrefetchAd(isFull: Boolean, ad: SplashAD?) {
            if (isFull) {
                if (ad != null) {
                    ad.fetchFullScreenAdOnly()
                }
            } else if (ad != null) {
                ad.fetchAdOnly()
            }

            MilavanLog.i(prefetchTag, "only Load YLH prefetch Splash, isFull = $isFull")
        }

        /**
         * Looks up the ad by uniqueKey without checking the ready flag; only whether the ad exists
         * and passes isValid matters. True means the show task was posted with that instance.
         */
        fun showPrefetchSplash(adsDTO: SplashAdsDTO?, activity: AdsActivity, isFull: Boolean, container: ViewGroup?): Boolean {
            if (container == null) {
                MilavanLog.e(
                    prefetchTag,
                    "show ylh prefetch splash, but view group container is null, is Full = $isFull"
                )
                return false
            } else if (adsDTO != null && adsDTO.materialContentMapper != null && !TextUtils.isEmpty(adsDTO.materialContentMapper.uniqueKey)) {
                val prefetchedAd = prefetchMap[adsDTO.materialContentMapper.uniqueKey]?.second
                if (prefetchedAd == null) {
                    MilavanLog.e(prefetchTag, "show ylh prefetch splash, but controller is null, is Full = $isFull")
                    return false
                } else if (!prefetchedAd.isValid()) {
                    AdsEventReporter.reportDownloadResult(adsDTO, "invalid")
                    MilavanLog.e(prefetchTag, "show ylh prefetch splash, but prefetch splash is unValid")
                    return false
                } else {
                    splashContainer = container
                    container.post(ShowPrefetchSplashTask(activity, isFull, prefetchedAd, container))
                    MilavanLog.i(prefetchTag, "show YLH prefetch Splash, isFull = $isFull")
                    return true
                }
            } else {
                MilavanLog.e(
                    prefetchTag,
                    "show ylh prefetch splash, but materialContentMapper is null, is Full = $isFull"
                )
                return false
            }
        }

        fun prefetchSplash(adsDTO: SplashAdsDTO?, callbackLocal: IYLHLoadCallback, isFull: Boolean) {
            val callback = LoadCallbackWrapper(callbackLocal)
            // Checks run in order: request availability, then the DTO, mapper, load token and
            // externalPid. The first failure reports its message and code through the wrapper and
            // stops. An empty message such as "" is kept, since notifyLoadResult replaces only
            // null.
            if (!YlhAdsWrapper.getInstance().checkRequestAvailable(true, isFull, "553")) {
                callback.onLoadFail("", "926")
            } else if (adsDTO == null) {
                callback.onLoadFail("data is empty", "-1")
            } else {
                val materialContentMapper = adsDTO.materialContentMapper
                if (materialContentMapper == null) {
                    callback.onLoadFail("data is empty", "-1")
                } else {
                    val sdkAdLoadToken = materialContentMapper.adItemDetail?.sdkAdLoadToken
                    if (sdkAdLoadToken != null && !TextUtils.isEmpty(sdkAdLoadToken)) {
                        val externalPid = materialContentMapper.externalPid
                        if (externalPid != null && !TextUtils.isEmpty(externalPid)) {
                            if (splashHandler == null) {
                                splashHandler = SplashHandler(Looper.getMainLooper())
                            }

                            // Unlike loadSplash, this rounds down: 2500 ms gives 2 s, and anything
                            // under 1000 ms gives 0, which becomes 1.
                            val timeout = AdsSdkSwitch.getPrefetchTimeout() / 1000L
                            val timeoutSeconds = if (timeout <= 0L) 1 else timeout.toInt()

                            MilavanLog.i(
                                prefetchTag,
                                "prefetchYLHSplash, ylh sdk try to request sdk, and want to prefetch resource"
                            )
                            val location: HashMap<String, String> = HashMap()
                            location["lat"] =
                                LocationStore.getInstance().getLatitude(ServiceLocator.getEnv().application as Context)
                            location["lng"] =
                                LocationStore.getInstance().getLongitude(ServiceLocator.getEnv().application as Context)
                            GlobalSetting.setExtraUserData(location)
                            val pid = materialContentMapper.externalPid
                            val token = materialContentMapper.adItemDetail?.sdkAdLoadToken
                            AdxRtbReportUtils.report("REQUEST_SDK", adsDTO, true, HashMap())
                            // The listener gets the wrapper, so SDK load results take the same
                            // routed path as the early failures.
                            val prefetchedAd = SplashAD(
                                ServiceLocator.getEnv().application,
                                pid,
                                PrefetchSplashAdListener(adsDTO, isFull, callback),
                                timeoutSeconds,
                                token
                            )
                            MilavanLog.i(prefetchTag, "ylh prefetch load sync finish")
                            RtbSplashTracker.buildTrackParams(
                                isFull,
                                adsDTO,
                                "splash_ads_request_sdk",
                                true,
                                "21",
                                null
                            )
                            loadPrefetchAd(isFull, prefetchedAd)
                            // Stored as not ready. A second prefetch for the same uniqueKey
                            // replaces the entry, dropping any earlier ready flag and ad.
                            prefetchMap.put(materialContentMapper.uniqueKey, Pair(false, prefetchedAd))
                        } else {
                            callback.onLoadFail("extPid is empty", "-1")
                        }
                    } else {
                        callback.onLoadFail("token is empty", "-1")
                    }
                }
            }
        }

        // Delivers the load result off the UI thread when the ANR fix switch is on
        private fun routeLoadResult(callback: IYLHLoadCallback, isSuccess: Boolean, errorMsg: String?, errorCode: String?) {
            // The switch defaults to on. With it on, a call from the UI thread becomes a
            // PrefetchLoadTask named rtb_prefetch_data on TaskManager. A call from any other
            // thread, or any call with the switch off, runs the callback at once.
            if (!ServiceLocator.getConfig().isTrue("advertise", "fix_splash_prefetch_anr", true)) {
                notifyLoadResult(callback, isSuccess, errorMsg, errorCode)
            } else if (!UIThreadUtil.isOnUiThread()) {
                notifyLoadResult(callback, isSuccess, errorMsg, errorCode)
            } else {
                TaskManager.getInstance().execute(PrefetchLoadTask(callback, isSuccess, errorMsg, errorCode, "rtb_prefetch_data"))
            }
        }

        private fun notifyLoadResult(callback: IYLHLoadCallback, isSuccess: Boolean, errorMsg: String?, errorCode: String?) {
            if (isSuccess) {
                callback.onLoadSuccess()
            } else {
                // A null message or code is replaced by default text, while an empty string passes
                // through unchanged.
                var message = errorMsg
                if (errorMsg == null) {
                    message = "CN 未知错误 msg"
                }

                var code = errorCode
                if (errorCode == null) {
                    code = "unKnown code"
                }

                callback.onLoadFail(message, code)
            }
        }

        /**
         * Static entry points that let the wrapper, the task, the listeners and the handler reach
         * this controller's private routing, navigation and size helpers through an explicit
         * instance.
         */
        companion object {
            fun postLoadResult(
                instance: SplashController,
                callback: IYLHLoadCallback,
                isSuccess: Boolean,
                errorMsg: String?,
                errorCode: String?
            ) {
                instance.routeLoadResult(callback, isSuccess, errorMsg, errorCode)
            }

            fun deliverLoadResult(
                instance: SplashController,
                callback: IYLHLoadCallback,
                isSuccess: Boolean,
                errorMsg: String?,
                errorCode: String?
            ) {
                instance.notifyLoadResult(callback, isSuccess, errorMsg, errorCode)
            }

            fun getScreenSize(instance: SplashController): String {
                return instance.buildScreenSizeParam()
            }

            fun goHome(instance: SplashController) {
                instance.goHomePage()
            }

            fun goBack(instance: SplashController) {
                instance.goBackFromAds()
            }
        }
    }

    const val sdkAppId = "YOUR_YLH_APP_ID"
    const val sceneCodeSplash = "926"
    const val sceneCodePrefetch = "9260"
    /**
     * The single controller that every listener, task and handler passes to the companion helpers.
     */
    val controller = SplashController()
    private const val TAG = "now_YLHSplashManager"
    private const val prefetchTag = "prefetch_YLHSplashManager"
    /**
     * Message codes for SplashHandler: 1 ends the splash by going home, and 2 goes back after an
     * unrouted click.
     */
    private val showEndMessage = 1
    private val jumpHomeMessage = 2
    /**
     * Set by a click and cleared by a late tick, by loadSplash and by consumePrefetch. A dismiss
     * reads it to choose between going home and the delayed jump.
     */
    private var clicked = false
    private var clickRouted = false
    /**
     * Set through setCurrentActivity, which both show tasks call, and cleared by releaseActivity.
     * When it is null, navigation starts the home page from the application.
     */
    private var currentActivity: AdsActivity? = null
    private var splashContainer: ViewGroup? = null
    private var loadAborted = false
    /**
     * Created lazily on the main looper by the first load or prefetch. Until then, ticks and
     * dismiss schedule nothing.
     */
    private var splashHandler: SplashController.SplashHandler? = null
    private val prefetchShowToEndDuration =
        ServiceLocator.getConfig().getLong("advertise", "prefetch_show_to_end_duration", 5000L)
    private var splashAd: SplashAD? = null
    private var prefetchFailed = false
    /**
     * Keyed by the material uniqueKey. The Boolean marks the entry ready: prefetchSplash stores it
     * as false and markPrefetchReady sets it to true. The SplashAD is the fetched instance.
     */
    private var prefetchMap = HashMap<String, Pair<Boolean, SplashAD?>>()
}
