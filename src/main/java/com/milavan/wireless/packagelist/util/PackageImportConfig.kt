/*
 * Reads remote switches and popup limits for image-based package import from the "package" config
 * namespace. Each value is computed once on first access and then kept for the process, so later
 * config changes are not seen. Flags default to enabled, and numbers fall back to defaults when
 * missing or unparseable.
 */
package com.milavan.wireless.packagelist.util

import android.text.TextUtils
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager
import com.milavan.wireless.components.ocr.ScanConfigManager
import com.milavan.wireless.utils.SharedPreUtils

/**
 * 订单渠道配置开关
 */
object PackageImportConfig {
    private const val scanImportKey = "enableScanImageImport"
    private const val shareImportKey = "enableShareImageImport"
    private const val popupDurationKey = "importPopupDuration"
    private const val popupMaxTimesKey = "importPopupMaxTimes"
    private const val defaultPopupMaxTimes = 6
    private const val defaultPopupDuration = 24 * 60 * 60L

    val storage: SharedPreUtils by lazy {
        ScanConfigManager.getStorage()
    }

    /**
     * Only the exact string "true" enables it, and an unset key yields "true".
     */
    val enableScanImageImport: Boolean by lazy {
        val scan = TextUtils.equals(OrangeConfigManager.getInstance().getConfig("package", scanImportKey, "true"), "true")
        scan
    }

    val enableShareImageImport: Boolean by lazy {
        val share = TextUtils.equals(OrangeConfigManager.getInstance().getConfig("package", shareImportKey, "true"), "true")
        share
    }

    val importPopupDuration: Long by lazy {
        // An empty or non-numeric value throws inside runCatching, so the default of 86400 seconds
        // is used; "3600" gives 3,600,000 ms.
        val duration = OrangeConfigManager.getInstance().getConfig("package", popupDurationKey, "").runCatching {
            this?.toLong()
        }.getOrNull() ?: defaultPopupDuration
        duration * 1000 //转成毫秒
    }

    val importPopupMaxTimes: Int by lazy {
        // Same fallback as the duration, here to 6.
        val showTimes = OrangeConfigManager.getInstance().getConfig("package", popupMaxTimesKey, "").runCatching {
            this?.toInt()
        }.getOrNull() ?: defaultPopupMaxTimes
        showTimes
    }
}
