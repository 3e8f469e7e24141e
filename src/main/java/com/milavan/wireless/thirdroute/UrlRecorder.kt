package com.milavan.wireless.thirdroute

import com.milavan.log.MilavanLog
import unnamed.StatisticsTracker

/**
 * Remembers that the app was woken by a link from another app (the link), so the warm start that
 * follows shows no splash ad; the skipped splash is reported.
 */
object UrlRecorder {

    @JvmField
    val recorder: UrlRecorder = this

    @JvmField
    val instance: UrlRecorder = this

    @Volatile
    private var wakeUpUrl: String? = null

    fun record(url: String?) {
        wakeUpUrl = url
        MilavanLog.i("UrlRecorder", "woken by $url")
    }

    fun hasWakeUpRecord(): Boolean = !wakeUpUrl.isNullOrEmpty()

    fun clearWakeUpRecord() {
        wakeUpUrl = null
    }

    /** Reports whether a splash ad showed on a start woken by a link, with the ad's report key. */
    fun reportWakeUpSplash(showSplash: Boolean, reportKey: String?) {
        val params = HashMap<String, String>()
        params["showSplash"] = showSplash.toString()
        params["reportKey"] = reportKey ?: ""
        StatisticsTracker.sendEvent19999("Page_CNHome", "wake_up_splash", params)
    }
}
