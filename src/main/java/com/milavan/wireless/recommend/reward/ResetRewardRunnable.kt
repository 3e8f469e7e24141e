/*
 * Runnable with the same effect as HideRewardRunnable: it clears waitingChoose.
 */
package com.milavan.wireless.recommend.reward

internal object ResetRewardRunnable : Runnable {
    override fun run() {
        CNRecommendRewardManager.waitingChoose = false
    }
}
