/*
 * Adapts a load callback for the prefetch path: success and failure both go, with the wrapped
 * callback and any message and code, to the shared controller's postLoadResult, which picks the
 * thread that finally calls it.
 */
package com.milavan.wireless.ads.util

import com.milavan.wireless.ads.util.YLHSplashManager.IYLHLoadCallback
import com.milavan.wireless.ads.util.YLHSplashManager.SplashController

class LoadCallbackWrapper(private val callback: IYLHLoadCallback) : IYLHLoadCallback {
    override fun onLoadSuccess() {
        SplashController.postLoadResult(
            YLHSplashManager.controller, callback, true, null, null
        )
    }

    override fun onLoadFail(errorMsg: String?, errorCode: String?) {
        SplashController.postLoadResult(YLHSplashManager.controller, callback, false, errorMsg, errorCode)
    }
}
