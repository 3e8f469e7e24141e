package com.milavan.wireless.ads.utils

/**
 * The state of a call to another app from a page: while a call is awaited, the app going to the
 * background means the other app opened; coming back to an activity without that means the call
 * failed, and the page's fallback url is opened once.
 */
class AdsLaunchPolicy private constructor() {

    companion object {
        @JvmStatic
        val instance: AdsLaunchPolicy = AdsLaunchPolicy()
    }

    @Volatile
    private var waitingCallApp = false

    @Volatile
    private var wentBackground = false

    @Volatile
    private var fallbackUrl: String? = null

    fun isWaitingCallApp(): Boolean = waitingCallApp

    fun setWentBackground(background: Boolean) {
        wentBackground = background
    }

    fun getFallbackUrl(): String = fallbackUrl ?: ""

    /** True when a call is awaited and the app never left the front: the other app did not open. */
    fun shouldHandleCallAppFail(): Boolean {
        if (waitingCallApp && wentBackground) {
            resetCallAppState()
            return false
        }
        return waitingCallApp && !fallbackUrl.isNullOrEmpty()
    }

    fun resetCallAppState() {
        waitingCallApp = false
        wentBackground = false
        fallbackUrl = null
    }
}
