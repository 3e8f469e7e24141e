package com.milavan.wireless.mtop.combine2

import android.os.Handler
import android.os.Looper
import android.os.Message

class TaskComposer {

    inner class MessageHandler(looper: Looper?) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Only what == 1 triggers a poll; any other message is ignored.
            if (msg.what == 1) {
                pollTask()
            }
        }
    }

}
