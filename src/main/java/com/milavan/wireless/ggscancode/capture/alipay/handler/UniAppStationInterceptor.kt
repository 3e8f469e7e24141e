/*
 * Sends URLs that contain a configured page fragment to the native pickup page. intercept checks,
 * in order, that the URL is non-empty, that a config switch is on (default true) and that some
 * fragment matches; then it looks up a station id and routes even when none is found. Config
 * values are read lazily, once per instance.
 */
package com.milavan.wireless.ggscancode.capture.alipay.handler

import android.content.Context
import android.os.Bundle

import com.milavan.commonlibrary.router.Router
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.ggscancode.capture.util.QueryParser

class UniAppStationInterceptor(context: Context) : BaseInterceptor(context) {


    /**
     * Read on the first check and cached for this instance, so later config changes do not affect
     * it.
     */
    private val enableInterceptor by lazy {
        ServiceLocator.config3.isTrue(CONFIG_GROUP,
                "can_scan_uni_app_to_jump_pickup_page", true)
    }

    // URL fragments that identify the pickup page
    private val urlPagePrefixes by lazy {
        getConfigList(CONFIG_GROUP, "scan_uni_app_to_jump_pickup_page_prefixes", listOf("pages-fast.m.taobao.com/wow/z/uniapp/1100203/last-mile-fe/m-end-pickup/home"))
    }

    // Query parameter names that may carry the station id
    private val stationIdKeys by lazy {
        getConfigList(CONFIG_GROUP, "scan_uni_app_to_jump_pickup_page_station_id_key", listOf("stationCode"))
    }

    /**
     * A substring test, not a true prefix test: the fragment may appear anywhere in the URL.
     */
    private fun matchesUrlPrefix(url: String): Boolean {
        for (urlPagePrefix in urlPagePrefixes) {
            if (url.contains(urlPagePrefix)) {
                return true
            }
        }
        return false
    }

    /**
     * Tries keys in configured order and returns the first non-empty value; with the default key,
     * ?stationCode=A1 gives A1, while an empty stationCode is skipped.
     */
    private fun findStationId(url: String): String? {
        val queryParams = QueryParser.parseQueryParams(url)
        for (stationIdKey in stationIdKeys) {
            val stationId = queryParams[stationIdKey]
            if (!stationId.isNullOrEmpty()) {
                return stationId
            }
        }
        return null
    }

    override fun intercept(url: String?): Boolean {
        if (url == null || url.isEmpty()) {
            return false
        }
        if (!enableInterceptor) {
            return false
        }
        if (!matchesUrlPrefix(url)) {
            return false
        }
        // Returns true after routing whether or not a station id was found.
        nativeScanJumpPickupPage(findStationId(url))
        return true
    }

    private fun nativeScanJumpPickupPage(stationId: String?) {
        val bundle = Bundle()
        // stationId is left out of the extras when missing, while entrance is always set to scan.
        if (!stationId.isNullOrEmpty()) {
            bundle.putString("stationId", stationId)
        }
        bundle.putString("entrance", "scan")
        Router.from(context)
            .withExtras(bundle)
            .toUri("guoguo://go/pickup_page_native")
    }

}
