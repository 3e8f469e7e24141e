/*
 * Decides whether to start the GDT ad SDK for each entry point (cold or hot launch, reward video,
 * feeds, banner, prefetch), starts it once, and records how that first start happened. The public
 * entry points check their own switches and then pass into doInit or straight into the private
 * initSdk. initSdk applies privacy and personalization settings, calls GDTAdSdk.initWithoutStart,
 * records the state and then calls GDTAdSdk.start. Every path shares the one InitState, so once
 * hasInit is true each later entry reports success at once. The ORANGE_KEY switch decides whether
 * the callback fires right after initWithoutStart or from StartListener.
 */
package com.milavan.wireless.ads.init_manager

import android.text.TextUtils
import com.milavan.log.MilavanLog
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.ads.utils.AdsSdkSwitch
import com.milavan.wireless.ads.utils.DynamicRequestTimeConfig
import com.milavan.wireless.ads.utils.DynamicServerConfig2
import com.milavan.wireless.utils.MmAdSdkUtil
import com.milavan.wireless.utils.SharedPreUtils
import com.qq.e.comm.managers.GDTAdSdk
import com.qq.e.comm.managers.setting.GlobalSetting
import java.util.HashMap

class YLHInitManager {

    /**
     * Each path passes this callback through, and onStartFailed gets a readable reason from
     * whichever gate turned the request down.
     */
    interface IYLHInitStateCallback {
        fun onStartSuccess()
        fun onStartFailed(errMsg: String)
    }

    /**
     * Holds the record of the first init: recordInitState fills it and markReported sets its flag,
     * and every field keeps its default until initSdk runs.
     */
    class InitState {
        /**
         * Codes set by doInit are 1 cold launch, 2 hot launch, 3 reward video, 4 feeds and 5
         * banner, while prefetchInit and init only ever pass 1 or 2.
         */
        var initStateCode = 0
        var hasInit = false
        /**
         * Wall-clock milliseconds spent in GDTAdSdk.initWithoutStart alone; the time taken by
         * start is not counted.
         */
        var initCostMillis = 0L
        /**
         * recordInitState clears this when it first sets hasInit, so each new record needs its own
         * markReported call.
         */
        var hasReport = false
    }

    companion object SdkInitializer {
        // Java callers reach the companion as INSTANCE
        @JvmField val INSTANCE = this

        private const val TAG = "YLHInitManager"
        const val appId = "YOUR_GDT_APP_ID"

        // When this orange switch is on, callbacks wait for the real SDK start result
        private const val ORANGE_KEY = "ylh_feeds_init_real_callback"

        /**
         * A single instance that every entry point shares through initStateHolder.
         */
        private val initState = InitState()

        /**
         * Returns the live object, so callers see every later change to it.
         */
        val initStateHolder: InitState
            get() = initState

        /**
         * Passes no callback, so a failure at any launch gate in doInit only shows up in the log.
         */
        fun startInit(coldLaunch: Boolean, byRewardVideo: Boolean = false) {
            doInit(coldLaunch, byRewardVideo, false, false, null)
        }

        // The splash and reward video paths start and report the SDK under these names.
        fun initSdk(coldLaunch: Boolean, byRewardVideo: Boolean) = startInit(coldLaunch, byRewardVideo)
        fun reportInit() = markReported()

        // The low-device splash path: forceInit starts the SDK past the launch gates (client
        // switch, request time, low device); otherwise it is a plain cold-launch init.
        fun init(forceInit: Boolean, callback: IYLHInitStateCallback?) {
            // The hasInit test takes the place of doInit's early return, because the forced branch
            // calls the private initSdk directly with code 1; the else branch reports success at
            // once if the SDK is already set up.
            if (forceInit && !initStateHolder.hasInit) initSdk(1, "cold launch", callback)
            else doInit(true, callback = callback)
        }
        fun markInitReported() = markReported()

        /**
         * Checks the client switch first, then the server switch with scene "10", and passes
         * byBanner so that doInit skips the launch gates.
         */
        fun initBanner(callback: IYLHInitStateCallback?) {
            if (!isBannerSwitchOn()) {
                callback?.onStartFailed("client switch config is off")
                return
            }

            val onlineSwitch = DynamicServerConfig2.instance.isSwitchOn(
                "server_bidding_real_time",
                "10",
                "21"
            )

            if (!onlineSwitch) {
                callback?.onStartFailed("switch config is off")
                return
            }

            doInit(false, false, false, true, callback)
        }

        /**
         * Works like initBanner except that the caller supplies the scene; for example, scene "5"
         * checks isSwitchOn("server_bidding_real_time", "5", "21").
         */
        fun initFeeds(scene: String, callback: IYLHInitStateCallback?) {
            if (!isFeedsSwitchOn()) {
                callback?.onStartFailed("client switch config is off")
                return
            }

            val onlineSwitch = DynamicServerConfig2.instance.isSwitchOn(
                "server_bidding_real_time",
                scene,
                "21"
            )

            if (!onlineSwitch) {
                callback?.onStartFailed("switch config is off")
                return
            }

            doInit(false, false, true, false, callback)
        }

        fun isFeedsSwitchOn(): Boolean {
            return ServiceLocator.instance.getOrangeConfig()
                .isTrue("advertise", "ylh_feeds_switch", true)
        }

        fun isBannerSwitchOn(): Boolean {
            return ServiceLocator.instance.getOrangeConfig()
                .isTrue("advertise", "ylh_banner_switch", true)
        }

        /**
         * Every launch-path call goes through here: the state code is chosen, an existing init
         * short-circuits, and then the gates run in a fixed order.
         */
        private fun doInit(
            coldLaunch: Boolean,
            byRewardVideo: Boolean = false,
            byFeeds: Boolean = false,
            byBanner: Boolean = false,
            callback: IYLHInitStateCallback?
        ) {

            val currentLaunch = if (coldLaunch) "cold launch" else "hot launch"

            // 1 cold launch, 2 hot launch, 3 reward video, 4 feeds, 5 banner
            val initState = when {
                byRewardVideo -> 3
                byFeeds -> 4
                byBanner -> 5
                else -> if (coldLaunch) 1 else 2
            }

            MilavanLog.i(
                TAG,
                "try to init ylh sdk, current start launch is " + currentLaunch + " , current byRewardVideo is " + byRewardVideo
            )
            // Success is reported here without reading ORANGE_KEY, even if GDTAdSdk.start has not
            // yet finished.
            if (initStateHolder.hasInit) {
                MilavanLog.w(
                    TAG,
                    "ylh sdk has finish init, need not init again, current start launch is " + currentLaunch + "，initState = " + initState
                )
                callback?.onStartSuccess()
                return
            }

            // Reward video, feeds and banner skip the client switch, request time and low-device
            // checks; feeds and banner have already checked their own switches.
            if (byRewardVideo) {
                MilavanLog.i(TAG, "ylh reward video init sdk")
                initSdk(initState, currentLaunch, callback)
                return
            } else if (byFeeds) {
                MilavanLog.i(TAG, "ylh feeds init sdk")
                initSdk(initState, currentLaunch, callback)
                return
            } else if (byBanner) {
                MilavanLog.i(TAG, "ylh banner init sdk")
                initSdk(initState, currentLaunch, callback)
                return
            }

            // The remaining checks apply only to plain launch inits, and the first one that fails
            // reports its reason and stops.
            val clientSwitchOn = AdsSdkSwitch.instance.isYlhSdkEnabled()
            if (!clientSwitchOn) {
                MilavanLog.w(
                    TAG,
                    "hit client orange switch, ylh sdk not use, current start launch is " + currentLaunch
                )
                callback?.onStartFailed("init ylh sdk，but client orange switch is false")
                return
            }

            // coldLaunch is passed through, so the request-time rule can differ between cold and
            // hot launches.
            val hitRequestTime = DynamicRequestTimeConfig.instance.isInRequestTime(
                coldLaunch,
                "553",
                "21"
            )
            if (!hitRequestTime) {
                MilavanLog.w(
                    TAG,
                    "hit ylh sdk request time, current start launch is " + currentLaunch
                )
                callback?.onStartFailed("hit ylh sdk request time")
                return
            }

            // When RTB ads are not enabled, the device counts as low, and init stops here.
            val isLowDevice = !MmAdSdkUtil.isRtbAdEnable()
            if (isLowDevice) {
                MilavanLog.w(
                    TAG,
                    "hit low device, ylh sdk not use , current start launch is " + currentLaunch
                )
                callback?.onStartFailed("hit low device, ylh sdk not use")
                return
            }

            MilavanLog.i(TAG, "pass init ylh sdk check, ready to init")
            initSdk(initState, currentLaunch, callback)
        }

        /**
         * Follows the launch path of doInit, but uses the server_bidding_prefetch switch in place
         * of the request-time and low-device checks.
         */
        fun prefetchInit(coldLaunch: Boolean, callback: IYLHInitStateCallback?) {
            val currentLaunch = if (coldLaunch) "cold launch" else "hot launch"
            val initState = if (coldLaunch) 1 else 2

            MilavanLog.i(TAG, "try to init ylh sdk, current start launch is " + currentLaunch)
            if (initStateHolder.hasInit) {
                MilavanLog.w(
                    TAG,
                    "ylh sdk has finish init, need not init again, current start launch is " + currentLaunch
                )
                callback?.onStartSuccess()
                return
            }

            val clientSwitchOn = AdsSdkSwitch.instance.isYlhSdkEnabled()
            if (!clientSwitchOn) {
                MilavanLog.w(
                    TAG,
                    "hit client orange switch, ylh sdk not use, current start launch is " + currentLaunch
                )
                callback?.onStartFailed("init ylh sdk，but client orange switch is false")
                return
            }

            val dynamicSwitch = DynamicServerConfig2.instance
                .isSwitchOn("server_bidding_prefetch", "553", "21")
            if (!dynamicSwitch) {
                MilavanLog.w(
                    TAG,
                    "hit dynamic switch, ylh sdk not use, current start launch is " + currentLaunch
                )
                callback?.onStartFailed("prefetch init ylh splash sdk，but dynamic switch is false")
                return
            }

            MilavanLog.i(TAG, "pass init ylh sdk check, ready to prefetch init")
            initSdk(initState, currentLaunch, callback)
        }

        /**
         * Callers reach this after their own hasInit check, and the GlobalSetting calls come
         * before initWithoutStart so that they are in place when the SDK initializes.
         */
        private fun initSdk(
            initState: Int,
            currentLaunch: String,
            callback: IYLHInitStateCallback?
        ) {
            // Sets all three entries to false and hands the map over before init.
            val privacyInfo: MutableMap<String, Boolean> = HashMap()
            privacyInfo["cell_id"] = false
            privacyInfo["device_id"] = false
            privacyInfo["mac_address"] = false
            GlobalSetting.setAgreeReadPrivacyInfo(privacyInfo)

            // A stored "1", which is also the default when nothing is stored, gives personalized
            // state 0; any other stored value gives 1.
            val isAllowRecommendAd = TextUtils.equals(
                SharedPreUtils.getInstance().getStringStorage("recommend_ad_switch", "1"),
                "1"
            )
            if (isAllowRecommendAd) {
                GlobalSetting.setPersonalizedState(0)
            } else {
                GlobalSetting.setPersonalizedState(1)
            }
            GlobalSetting.setEnableCollectAppInstallStatus(false)

            // Only initWithoutStart is timed; start runs after the measurement ends.
            val start = System.currentTimeMillis()
            GDTAdSdk.initWithoutStart(
                ServiceLocator.instance.getEnv().application,
                appId
            )
            val end = System.currentTimeMillis()

            // The state is recorded before start, so hasInit becomes true even if start later
            // fails, and later entry calls then report success at once.
            recordInitState(initState, end - start)

            MilavanLog.i(
                TAG,
                "ylh sdk finish init, current start launch is " + currentLaunch
            )

            // When the switch reads false, success is reported here before start; when it reads
            // true, StartListener reports the result instead.
            if (!ServiceLocator.instance.getOrangeConfig()
                    .isTrue("advertise", ORANGE_KEY, false)
            ) {
                callback?.onStartSuccess()
            }

            GDTAdSdk.start(
                StartListener(currentLaunch, callback)
            )
        }

        /**
         * The first write wins, so the hasInit guard keeps the code and cost of the first init
         * only.
         */
        private fun recordInitState(initStateCode: Int, costTime: Long) {
            if (initStateHolder.hasInit) {
                return
            }

            initStateHolder.hasReport = false
            initStateHolder.hasInit = true
            initStateHolder.initStateCode = initStateCode
            initStateHolder.initCostMillis = costTime
        }

        /**
         * Only sets the flag, and calling it again has no further effect.
         */
        fun markReported() {
            if (initStateHolder.hasReport) {
                return
            }

            initStateHolder.hasReport = true
        }

        /**
         * Keeps the launch label for log lines and the caller's callback, which it forwards only
         * when ORANGE_KEY is on.
         */
        class StartListener(
            private val launchLabel: String,
            private val callback: IYLHInitStateCallback?
        ) : GDTAdSdk.OnStartListener {
            override fun onStartSuccess() {
                MilavanLog.i(
                    TAG,
                    "ylh sdk finish start, current start launch is " + launchLabel
                )

                if (ServiceLocator.instance.getOrangeConfig()
                        .isTrue("advertise", ORANGE_KEY, false)
                ) {
                    callback?.onStartSuccess()
                }
            }

            /**
             * e may be null, and then both the log line and the message passed to the callback
             * show "null" as the message.
             */
            override fun onStartFailed(e: Exception?) {
                MilavanLog.e(
                    TAG,
                    "ylh sdk init error, current start launch is " + launchLabel + "，error msg = " + e?.message
                )

                if (ServiceLocator.instance.getOrangeConfig()
                        .isTrue("advertise", ORANGE_KEY, false)
                ) {
                    callback?.onStartFailed("ylh sdk init error and onStartFailed call msg=${e?.message}")
                }
            }

        }
    }
}
