package com.milavan.wireless.cnkmmads

/**
 * Which platform the shared ads code runs on; this build is the Android app.
 */
object AdsPlatform {
    @JvmStatic
    fun isAndroid(): Boolean = true
}
