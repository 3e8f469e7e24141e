package com.milavan.wireless.ads.utils.sls

import com.milavan.wireless.components.statistics.sls.SlsManager

/**
 * Sends the ad report and monitor URLs to the SLS log instead of requesting them.
 */
class SlsLogger private constructor() {

    companion object {
        private val sInstance = SlsLogger()

        @JvmStatic
        fun getInstance() = sInstance
    }

    fun report(url: String?) {
        track("ads_report_url", hashMapOf("url" to (url ?: "")))
    }

    fun reportUrl(url: String?) {
        track("ads_feeds_monitor_url", hashMapOf("url" to (url ?: "")))
    }

    fun reportMonitorUrl(url: String?) {
        track("ads_rtb_monitor_url", hashMapOf("url" to (url ?: "")))
    }

    fun reportBannerMonitor(bidId: String?, message: String?) {
        track("ads_banner_monitor", hashMapOf("bidId" to (bidId ?: ""), "message" to (message ?: "")))
    }

    private fun track(event: String, params: HashMap<String, String>) {
        params["event"] = event
        SlsManager.instance.trackEvent(params)
    }
}
