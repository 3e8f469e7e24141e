package com.milavan.wireless.cnb_interface.cnb_utils

import com.milavan.wireless.cnb_interface.ICNBService

/**
 * Runs tasks on the UI thread, at once or after a delay in milliseconds.
 */
interface ICNBUIHandleService : ICNBService {

    fun postTaskToUIThread(task: Runnable)

    fun postTaskToUIThreadDelay(task: Runnable, delayMillis: Long)
}
