package com.milavan.wireless.ads.init_manager

import com.milavan.log.MilavanLog
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.ads.utils.DynamicAdCodeConfig
import com.milavan.wireless.ads.utils.DynamicRequestTimeConfig
import com.milavan.wireless.ads.utils.DynamicServerConfig2
import com.milavan.wireless.components.init.Initscheduler.initjob.openad.CsjAdManagerHolder
import com.milavan.wireless.utils.MmAdSdkUtil

/**
 * Gates and starts the CSJ ad SDK (dsp "22") for the splash, feeds and low-device paths.
 */
object CSJInitManager {
    private const val TAG = "CSJInitManager"
    private const val DSP_ID = "22"

    interface CsjSplashADInvalidCallback {
        fun csjAdInvalid(errMsg: String)
    }

    @JvmField val instance = this
    @JvmField val Companion = this

    fun init(callback: CsjAdManagerHolder.OpenAdInitCallback?) {
        CsjAdManagerHolder.getInstance().init(callback)
    }

    /**
     * Feeds start the SDK only when the server switch of their scene is on.
     */
    fun checkInit(sceneId: String, callback: CsjAdManagerHolder.OpenAdInitCallback?) {
        if (!DynamicServerConfig2.isSwitchOn("server_bidding_real_time", sceneId, DSP_ID)) {
            callback?.initError(-1, "switch config is off")
            return
        }
        init(callback)
    }

    /**
     * Client switch, low device, request time and (when asked) the server switch of the request
     * mode; the first that fails is handed to the callback and false returned.
     */
    fun checkSplashAdEnable(coldLaunch: Boolean, isPrefetch: Boolean, checkServerSwitch: Boolean, scene: String,
                            callback: CsjSplashADInvalidCallback?): Boolean {
        val reason = when {
            !ServiceLocator.instance.getOrangeConfig().isTrue("advertise", "csj_sdk_switch", true) -> "client switch config is off"
            !MmAdSdkUtil.isRtbAdEnable() -> "hit low device"
            !DynamicRequestTimeConfig.instance.isInRequestTime(coldLaunch, scene, DSP_ID) -> "hit request time"
            checkServerSwitch && !DynamicServerConfig2.isSwitchOn(
                if (isPrefetch) "server_bidding_prefetch" else "server_bidding_real_time", scene, DSP_ID) -> "server switch config is off"
            else -> null
        }
        if (reason != null) {
            MilavanLog.w(TAG, "csj splash blocked: $reason, coldLaunch = $coldLaunch")
            callback?.csjAdInvalid(reason)
            return false
        }
        return true
    }

    fun checkAndInit(coldLaunch: Boolean, isPrefetch: Boolean, checkServerSwitch: Boolean, scene: String,
                     callback: CsjSplashADInvalidCallback?): Boolean {
        if (!checkSplashAdEnable(coldLaunch, isPrefetch, checkServerSwitch, scene, callback)) {
            return false
        }
        init(null)
        return true
    }

    /**
     * The CSJ ext id of the scene for the request mode; empty when none is stored.
     */
    fun getBiddingParams(sceneId: String, requestMode: String, pageIndex: Int): String {
        MilavanLog.i(TAG, "getBiddingParams, scene = $sceneId, page index = $pageIndex")
        return DynamicAdCodeConfig.getExtId(requestMode, sceneId, DSP_ID) ?: ""
    }
}
