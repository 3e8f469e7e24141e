/*
 * Adds a do-nothing idle handler to the calling thread's message queue. Because queueIdle returns
 * false, the handler is removed after its first idle run.
 */
package com.milavan.wireless.pickup.actions

import android.os.Looper
import android.os.MessageQueue
import com.milavan.wireless.component.ComponentAction

class ShareFlowV8720Action : IAction {
    /**
     * idle 上丟一個無操作 MessageQueue.IdleHandler
     */
    override fun onActionCall(componentAction: ComponentAction?): Boolean {
        // Looper.myQueue() needs a looper on the calling thread.
        Looper.myQueue().addIdleHandler(IdleNoopHandler)
        return false
    }

    override fun getActionName(): String = "ShareFlowV8720Init"

    object IdleNoopHandler : MessageQueue.IdleHandler {
        override fun queueIdle(): Boolean = false
    }
}
