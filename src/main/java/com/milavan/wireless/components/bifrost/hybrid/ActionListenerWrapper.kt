package com.milavan.wireless.components.bifrost.hybrid

import com.milavan.log.MilavanLog

/**
 * Starts a scan service under its action name and hands its result to the bridge's WiFi scan
 * observer; a failed scan is logged and gives no result.
 */
object ActionListenerWrapper {

    @JvmStatic
    fun start(service: AMAPWIFIScanServiceFactory.WifiScanService, action: String) {
        try {
            BifrostManager.getInstance().onWiFiScanResult(service.scan())
        } catch (e: Exception) {
            MilavanLog.e("ActionListenerWrapper", "$action failed", e)
        }
    }
}
