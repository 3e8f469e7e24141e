/*
 * Runnable that clears the reward manager's waitingChoose flag, nothing else.
 */
package com.milavan.wireless.recommend.reward

internal object HideRewardRunnable : Runnable {
    override fun run() {
        CNRecommendRewardManager.waitingChoose = false
    }
}
