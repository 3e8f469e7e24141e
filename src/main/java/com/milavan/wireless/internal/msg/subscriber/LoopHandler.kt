/*
 * On the main looper, an MSG_DISMISS message makes a still-reachable notification subscriber show
 * its delayed message; all other codes are ignored.
 */
package com.milavan.wireless.internal.msg.subscriber

import android.os.Looper
import android.os.Message

import com.milavan.wireless.internal.msg.WeakHandler

/**
 * 轮询Handler
 */
class LoopHandler(subscriber: InternalNotificationSubscriber) : WeakHandler<InternalNotificationSubscriber>(subscriber, Looper.getMainLooper()) {
    
    companion object {
        const val MSG_DISMISS = 2
    }
    
    override fun handleTarget(target: InternalNotificationSubscriber, msg: Message?) {
        msg?.let {
            if (it.what == MSG_DISMISS) {
                target.showDelayedMessage()
                // Removes pending MSG_DISMISS copies so one delivery causes one show.
                removeMessages(MSG_DISMISS)
            }
        }
    }
}
