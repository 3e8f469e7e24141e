package com.milavan.wireless.cnb_utils

import android.os.Handler
import android.os.Looper
import com.milavan.wireless.cnb_interface.cnb_utils.ICNBUIHandleService

/**
 * Posts tasks to the main looper.
 */
class CNBUIHandleService : ICNBUIHandleService {

    private val handler = Handler(Looper.getMainLooper())

    override fun postTaskToUIThread(task: Runnable) {
        handler.post(task)
    }

    override fun postTaskToUIThreadDelay(task: Runnable, delayMillis: Long) {
        handler.postDelayed(task, delayMillis)
    }
}
