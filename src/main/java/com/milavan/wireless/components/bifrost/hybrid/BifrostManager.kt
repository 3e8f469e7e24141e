package com.milavan.wireless.components.bifrost.hybrid

import android.content.Context

/**
 * Holds the context, WiFi scan observer and settings of the bridge modules, and hands each scan result
 * (a JSON array of the networks seen) to the observer; with no observer a result is dropped.
 */
class BifrostManager private constructor() {

    /** The context the WiFi scan reads through; none gives empty scans. */
    @Volatile
    var context: Context? = null

    @Volatile
    private var wifiScanResultObserver: ((String) -> Unit)? = null

    @Volatile
    var wifiScanConfig: Map<String, Any>? = null
        private set

    @Volatile
    var wifiScanContinuous: Boolean = false
        private set

    fun setWiFiScanResultObserver(observer: ((String) -> Unit)?) {
        wifiScanResultObserver = observer
    }

    fun setWiFiScanConfig(config: Map<String, Any>?, continuous: Boolean) {
        wifiScanConfig = config
        wifiScanContinuous = continuous
    }

    fun onWiFiScanResult(result: String) {
        wifiScanResultObserver?.invoke(result)
    }

    companion object {
        private val sharedInstance: BifrostManager by lazy { BifrostManager() }

        @JvmStatic
        fun getInstance(): BifrostManager = sharedInstance
    }
}
