package com.milavan.wireless.ads.utils

import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.ads.init_manager.MSInitManager
import com.milavan.wireless.ads.init_manager.YLHInitManager

/**
 * Client (orange) switches of the third-party ad SDKs and the YLH init state read by the splash
 * and feeds paths.
 */
class AdsSdkSwitch {

    /** Tells whether one SDK has finished its init. */
    class SdkManager(private val initialized: () -> Boolean) {
        fun isInitialized(): Boolean = initialized()
    }

    companion object SwitchHolder {
        private const val GROUP = "advertise"

        @JvmField val instance = this
        @JvmField val companion = this
        @JvmField val Companion = this

        @JvmStatic
        fun getInstance() = this

        private fun isOn(key: String, defaultValue: Boolean): Boolean {
            return ServiceLocator.instance.getOrangeConfig().isTrue(GROUP, key, defaultValue)
        }

        fun isClientSwitchOn(): Boolean = isOn("mm_sdk_client_switch", true)

        fun isSdkEnabled(): Boolean = isClientSwitchOn()

        fun isSdkDisabled(): Boolean = !isSdkEnabled()

        fun isPolicyOn(coldLaunch: Boolean): Boolean = isOn(if (coldLaunch) "mm_sdk_policy_cold" else "mm_sdk_policy_hot", true)

        fun isYlhSdkEnabled(): Boolean = isOn("ylh_sdk_switch", true)

        fun isYlhSwitchOpen(): Boolean = isYlhSdkEnabled()

        fun isMsSwitchOpen(): Boolean = isOn("ms_sdk_switch", true)

        fun canShowYlhSplash(coldLaunch: Boolean): Boolean =
            DynamicRequestTimeConfig.instance.isInRequestTime(coldLaunch, "553", "21")

        fun canShowMsSplash(coldLaunch: Boolean): Boolean =
            DynamicRequestTimeConfig.instance.isInRequestTime(coldLaunch, "553", "162")

        fun getYlhSdkManager() = SdkManager { YLHInitManager.initStateHolder.hasInit }

        fun getMsSdkManager() = SdkManager { MSInitManager.isInitialized() }

        fun isSdkInitialized(): Boolean = YLHInitManager.initStateHolder.hasInit

        fun isInitSuccess(): Boolean = YLHInitManager.initStateHolder.hasInit

        fun hasReportedInit(): Boolean = YLHInitManager.initStateHolder.hasReport

        fun getStartType(): Int = YLHInitManager.initStateHolder.initStateCode

        fun getInitTime(): Long = YLHInitManager.initStateHolder.initCostMillis

        @JvmStatic
        fun getPrefetchTimeout(): Long =
            ServiceLocator.instance.getOrangeConfig().getLong(GROUP, "splash_prefetch_timeout", 3000L)
    }
}
