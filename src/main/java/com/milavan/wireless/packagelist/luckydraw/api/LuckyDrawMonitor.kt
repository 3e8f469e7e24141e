package com.milavan.wireless.packagelist.luckydraw.api

import com.milavan.wireless.MonitorManager

/**
 * Success rate of the lucky-draw dialogs a page waits for: a shown dialog is a success, a timeout
 * or an invalid model a failure with its code.
 */
object LuckyDrawMonitor {
    private const val MONITOR_POINT = "PackageLuckyDraw"
    private const val MEASURE_POINT = "receiver"

    fun reportSuccess(params: Map<String, String>) {
        MonitorManager.getInstance().recordSuccess(MONITOR_POINT, MEASURE_POINT, params)
    }

    fun reportError(errorCode: LuckyDrawMonitorErrorCode, errorMessage: String, params: Map<String, String>) {
        MonitorManager.getInstance().recordFailure(MONITOR_POINT, MEASURE_POINT, errorCode.name, errorMessage, params)
    }
}
