package com.milavan.wireless.pickup.view.map

import android.os.Handler
import android.os.Looper

/**
 * Posts work to the main thread after a short delay (in milliseconds), so a burst of view
 * changes is redrawn on the next turn rather than at once.
 */
class MainHandler private constructor(private val delayMillis: Long) {
    private val handler = Handler(Looper.getMainLooper())

    fun post(task: () -> Unit) {
        handler.postDelayed(task, delayMillis)
    }

    companion object {
        @JvmStatic
        fun create(delayMillis: Int): MainHandler = MainHandler(delayMillis.toLong())
    }
}
