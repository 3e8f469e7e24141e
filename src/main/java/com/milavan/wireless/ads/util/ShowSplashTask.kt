/*
 * Posted by showSplash, this task records the activity as current, then shows the manager's splash
 * ad, full screen or normally. The ad is read again at run time, so if it was cleared in the
 * meantime nothing is shown.
 */
package com.milavan.wireless.ads.util

import android.view.ViewGroup
import com.milavan.wireless.homepage.view.activity.AdsActivity

class ShowSplashTask(private val activity: AdsActivity, private val isFull: Boolean, private val group: ViewGroup) : Runnable {
    override fun run() {
        YLHSplashManager.setCurrentActivity(activity)
        if (isFull) {
            if (YLHSplashManager.getSplashAd() != null) {
                YLHSplashManager.getSplashAd()!!.showFullScreenAd(group)
            }
        } else {
            if (YLHSplashManager.getSplashAd() != null) {
                YLHSplashManager.getSplashAd()!!.showAd(group)
            }
        }

    }
}
