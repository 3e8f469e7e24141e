/*
 * Holds a home-page layout configuration fetched from the ad engine and answers feature-flag
 * questions from it. update() requests the config asynchronously, and its listener stores the
 * first returned bean in the shared config and posts a HomePageUIEvent on the default EventBus so
 * subscribers can query again. The query methods read config at call time and return false until a
 * config has arrived, or when a value is missing or malformed.
 */
package com.milavan.wireless.homepage.view.manager

import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoListener
import com.milavan.log.MilavanLog
import com.milavan.wireless.components.event.HomePageUIEvent
import com.milavan.wireless.homepage.entity.HomePageUIConfigBean
import de.greenrobot.event.EventBus

class HomePageUIConfig private constructor() {
    companion object {
        /**
         * The lazy SYNCHRONIZED delegate builds the single instance on first access, even when
         * several threads race.
         */
        private val INSTANCE: HomePageUIConfig by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { HomePageUIConfig() }
        private const val TAG = "HomePageUIConfig"

        @JvmStatic
        fun getInstance(): HomePageUIConfig = INSTANCE
    }

    @Volatile
    var config: HomePageUIConfigBean? = null

    /**
     * When this is true, shouldSwitchToSendTab returns false whatever the config says.
     */
    var isTabSwitchConsumed = false

    fun update() {
        val request = AdRequest()
        request.appName = "GuoGuo"
        request.pit = 591L
        AdEngine.getInstance().getAdInfoByPitId(request, object : GetAdInfoListener<HomePageUIConfigBean> {
            override fun notifyAdUpdate(cfgs: MutableList<HomePageUIConfigBean>?) {
                MilavanLog.d(TAG, "notifyAdUpdate: $cfgs")
                // A null or empty list leaves the previous config in place and posts no event, and
                // only the first bean is kept.
                cfgs?.takeIf { it.isNotEmpty() }?.run {
                    config = this[0]
                    EventBus.getDefault().post(HomePageUIEvent())
                }
            }

            // On failure, config keeps its earlier value, or null.
            override fun onFail(errCode: Int, code2: Int, msg: String?) {
            }

        })
    }

    fun isBannersDisabled(): Boolean {
        MilavanLog.d(TAG, "isBannersDisable: $config")
        config?.run {
            return runCatching {
                // A null value counts as "false". The check is case-sensitive, so "TRUE" or "yes"
                // also gives false.
                val booleanString = isBannersDisable ?: "false"
                if (booleanString == "true" || booleanString == "false") {
                    return@runCatching java.lang.Boolean.parseBoolean(booleanString)
                }
                false
            }.onFailure {
                MilavanLog.e(TAG, it.message)
            }.getOrDefault(false)
        }
        // This is reached only when config is null.
        return false
    }

    fun isIconsDisabled(): Boolean {
        MilavanLog.d(TAG, "isIconsDisable: $config")
        config?.run {
            return runCatching {
                val booleanString = isIconsDisable ?: "false"
                if (booleanString == "true" || booleanString == "false") {
                    return@runCatching java.lang.Boolean.parseBoolean(booleanString)
                }
                false
            }.onFailure {
                MilavanLog.e(TAG, it.message)
            }.getOrDefault(false)
        }
        return false
    }

    fun isPropertiesDisabled(): Boolean {
        MilavanLog.d(TAG, "isPropertiesDisable: $config")
        config?.run {
            return runCatching {
                val booleanString = isPropertiesDisable ?: "false"
                if (booleanString == "true" || booleanString == "false") {
                    return@runCatching java.lang.Boolean.parseBoolean(booleanString)
                }
                false
            }.onFailure {
                MilavanLog.e(TAG, it.message)
            }.getOrDefault(false)
        }
        return false
    }

    fun isSwitchSendTab(): Boolean {
        MilavanLog.d(TAG, "isSwitchSendTab: $config")
        config?.run {
            return runCatching {
                // The value must equal "SEND" exactly, and a null defaultTab gives false.
                defaultTab == "SEND"
            }.onFailure {
                MilavanLog.e(TAG, it.message)
            }.getOrDefault(false)
        }
        return false
    }

    fun shouldSwitchToSendTab(): Boolean {
        if (isSwitchSendTab().not()) {
            return false
        }
        if (isTabSwitchConsumed) {
            return false
        }
        return true
    }
}
