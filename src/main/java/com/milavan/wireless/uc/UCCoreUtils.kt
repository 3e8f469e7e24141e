package com.milavan.wireless.uc

import android.taobao.windvane.extra.uc.WVCoreSettings
import android.taobao.windvane.webview.CoreEventCallback
import com.milavan.log.MilavanLog
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * countDownLatch is counted down when the UC core is prepared, so waitUntilFinished returns then,
 * or through its timeout or an interrupt.
 */
object UCCoreUtils {
    private val countDownLatch = CountDownLatch(1)

    /**
     * Logs when the UC core is prepared and loads the WVUCWebView class.
     */
    @JvmStatic
    fun initUc(tag: String = "TAG") {
        WVCoreSettings.getInstance().setCoreEventCallback(object : CoreEventCallback() {
            override fun onUCCorePrepared() {
                MilavanLog.i(tag, "UCCorePrepared success")
                countDownLatch.countDown()
            }
        })
        try {
            // Loads and initializes the class by name. A failure, such as the class being absent,
            // is only logged.
            Class.forName("android.taobao.windvane.extra.uc.WVUCWebView")
        } catch (e: Exception) {
            MilavanLog.i(tag, "retry init uc has exception:" + e.message)
        }
    }

    /**
     * Waits at most three seconds on the latch.
     */
    @JvmStatic
    fun waitUntilFinished() {
        try {
            // Returns after at most 3000 ms. An interrupt ends the wait early and is only printed.
            countDownLatch.await(3000, TimeUnit.MILLISECONDS)
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
    }
}
