/*
 * Runnable that clears a bean's first-progress and expand-result flags, then resets expand
 * progress.
 */
package com.milavan.wireless.recommend.reward

import com.milavan.wireless.ads.utils.AdsInfoUtils
import com.milavan.wireless.ads.view.float_view.red_package.bean.AdRPBallBean

internal class ClearRewardInfoRunnable(private val bean: AdRPBallBean) : Runnable {
    override fun run() {
        bean.rewardInfo?.firstProgressSuccess = false
        bean.rewardInfo?.fromExpandResult = false
        // Runs even when rewardInfo is null.
        AdsInfoUtils.resetExpandProgress()
    }
}
