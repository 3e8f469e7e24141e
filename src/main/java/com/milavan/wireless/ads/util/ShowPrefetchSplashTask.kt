/*
 * Posted by showPrefetchSplash, this task records the activity as current, then shows the captured
 * prefetched ad in the container, full screen or normally.
 */
package com.milavan.wireless.ads.util

import android.view.ViewGroup
import com.milavan.wireless.homepage.view.activity.AdsActivity
import com.qq.e.ads.splash.SplashAD

class ShowPrefetchSplashTask(private val activity: AdsActivity, private val isFull: Boolean, private val ad: SplashAD, private val group: ViewGroup) : Runnable {
    override fun run() {
        YLHSplashManager.setCurrentActivity(activity)
        if (isFull) {
            ad.showFullScreenAd(group)
        } else {
            ad.showAd(group)
        }
    }
}
