package com.milavan.wireless.components.bifrost.hybrid

import com.milavan.log.MilavanLog

/**
 * Debug log of the bridge modules, written to the app's log.
 */
object LogUtils {

    @JvmStatic
    fun d(tag: String, message: String) {
        MilavanLog.d(tag, message)
    }
}
