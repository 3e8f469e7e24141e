/*
 * On the main looper, an MSG_DISMISS message makes a still-reachable dialog subscriber show its
 * scheduled message; other message codes are ignored.
 */
package com.milavan.wireless.internal.msg.subscriber

import android.os.Looper
import android.os.Message

import com.milavan.wireless.internal.msg.WeakHandler

/**
 * 内部消息Handler
 */
class InternalHandler(subscriber: InternalDialogSubscriber) : WeakHandler<InternalDialogSubscriber>(subscriber, Looper.getMainLooper()) {
    
    companion object {
        const val MSG_DISMISS = 2
    }
    
    override fun handleTarget(target: InternalDialogSubscriber, msg: Message?) {
        msg?.let {
            if (it.what == MSG_DISMISS) {
                target.showScheduledMessage()
                // Removes queued duplicates so they trigger no second show.
                removeMessages(MSG_DISMISS)
            }
        }
    }
}
