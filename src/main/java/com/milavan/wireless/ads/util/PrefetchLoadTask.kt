/*
 * Runnable carrying one load outcome fixed at construction. When run, it hands that outcome to the
 * shared controller's deliverLoadResult, which calls the callback with null messages or codes
 * swapped for default text. routeLoadResult submits it to TaskManager when it is called on the UI
 * thread.
 */
package com.milavan.wireless.ads.util

import com.milavan.wireless.ads.util.YLHSplashManager.IYLHLoadCallback
import com.milavan.wireless.ads.util.YLHSplashManager.SplashController
import com.milavan.wireless.concurrent.TaggedRunnable

class PrefetchLoadTask : TaggedRunnable {
    private val callback: IYLHLoadCallback
    private val isSuccess: Boolean
    private val errorMsg: String?
    private val errorCode: String?

    constructor(callback: IYLHLoadCallback, isSuccess: Boolean, errorMsg: String?, errorCode: String?, name: String) : super(name) {
        this.callback = callback
        this.isSuccess = isSuccess
        this.errorMsg = errorMsg
        this.errorCode = errorCode
    }

    override fun run() {
        SplashController.deliverLoadResult(YLHSplashManager.controller, callback, isSuccess, errorMsg, errorCode)
    }

}
