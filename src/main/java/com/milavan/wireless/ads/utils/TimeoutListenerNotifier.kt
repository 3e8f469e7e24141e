/*
 * Scheduled by addRewardGuideStateListener when it is given a positive delay, it gives one
 * still-queued reward guide listener STATE_TIMEOUT and removes it from the queue.
 */
package com.milavan.wireless.ads.utils

import com.milavan.wireless.ServiceLocator

class TimeoutListenerNotifier(
    private val listener: (Int) -> Unit
) : Runnable {

    override fun run() {
        // Does nothing if the listener has already left the queue, either because a result was
        // delivered and the queue was cleared, or because it was removed.
        if (AdsInfoUtils.getGuideListeners(AdsInfoUtils).contains(listener)) {
            ServiceLocator.instance.getLogService()
                .i("AdsInfoUtils", "notify result listener on timeout: ${AdsInfoUtils.getRewardGuideStateOf(AdsInfoUtils)}")
            listener.invoke(AdsInfoUtils.STATE_TIMEOUT)
            AdsInfoUtils.getGuideListeners(AdsInfoUtils).remove(listener)
        }
    }
}
