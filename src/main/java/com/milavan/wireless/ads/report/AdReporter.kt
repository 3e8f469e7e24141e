package com.milavan.wireless.ads.report

import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine

/**
 * Hands the events of the home page's own ad cards (station notices, the bottom float banner) to
 * the ad engine: the ut args (or the station's report key) the server gave the card, with its
 * extension.
 */
object AdReporter {

    @JvmField
    val instance = this

    /** A station card's event; the key the server sent names the card and the action. */
    fun report(key: String?, extension: String?) {
        if (key.isNullOrEmpty()) {
            return
        }
        AdEngine.getInstance().reportAdsExposeWithExtra(listOf(key), extension)
    }

    fun reportExpose(utArgs: String?, extension: String?) {
        AdEngine.getInstance().reportAdsShowWithExtra(utArgs, extension)
    }

    fun reportClick(utArgs: String?, extension: String?) {
        AdEngine.getInstance().reportAdsClickWithExtra(utArgs, extension)
    }

    fun reportClose(utArgs: String?, extension: String?) {
        AdEngine.getInstance().reportAdsClose(utArgs)
    }
}
