package com.milavan.wireless.ads.utils

import com.milavan.log.MilavanLog
import com.velrinix.wrieless.advertisement.ui.util.SimpleOkHttpHelper
import java.io.IOException
import unnamed.StatisticsTracker

/**
 * The outcome of one feeds report URL request, tracked with the URL and its kind
 * (AdsFeedsReportUtils.typeOne for click URLs, typeTwo for tracking URLs).
 */
class OkHttpReportCallBack(private val url: String, private val type: Int) : SimpleOkHttpHelper.OkHttpResponseCallBack {

    override fun onFailure(ex: IOException?) {
        MilavanLog.w(TAG, "report url failed: $url, ${ex?.message}")
        track("report_feedbackUrl_fail", ex?.message ?: "")
    }

    override fun onResponse() {
        track("report_feedbackUrl_success", "")
    }

    private fun track(ctrl: String, error: String) {
        val map = HashMap<String, String>()
        map["url"] = url
        map["type"] = type.toString()
        if (error.isNotEmpty()) {
            map["error"] = error
        }
        StatisticsTracker.ctrlClick("Page_CNAdSDK", ctrl, map)
    }

    companion object {
        private const val TAG = "OkHttpReportCallBack"
    }
}
