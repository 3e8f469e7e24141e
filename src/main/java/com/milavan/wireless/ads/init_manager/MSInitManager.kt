package com.milavan.wireless.ads.init_manager

import com.milavan.log.MilavanLog
import com.milavan.wireless.ads.utils.AdsSdkSwitch

/**
 * Starts the MS (meishu) ad SDK once per process, from the init job or the splash path, when its
 * client switch is on.
 */
object MSInitManager {
    private const val TAG = "MSInitManager"

    @Volatile
    private var hasInit = false
    private var hasReport = false

    @JvmStatic
    fun init(coldLaunch: Boolean, byRewardVideo: Boolean) {
        if (hasInit) {
            return
        }
        if (!AdsSdkSwitch.isMsSwitchOpen()) {
            MilavanLog.w(TAG, "ms sdk client switch is off, coldLaunch = $coldLaunch, byRewardVideo = $byRewardVideo")
            return
        }
        hasInit = true
        MilavanLog.i(TAG, "ms sdk init, coldLaunch = $coldLaunch, byRewardVideo = $byRewardVideo")
    }

    @JvmStatic
    fun cnInitMS(coldLaunch: Boolean, byRewardVideo: Boolean) = init(coldLaunch, byRewardVideo)

    fun isInitialized(): Boolean = hasInit

    /** Marks the init as reported, once. */
    fun cnMSSdkInitFinish() {
        hasReport = true
    }

    fun hasReportedInit(): Boolean = hasReport
}
