package com.milavan.wireless.components.service.message.channel

import java.util.concurrent.atomic.AtomicLong

/**
 * Gives each ACCS request an id of its own (its dataId), unique in this run of the app.
 */
object RequestIdProvider {
    private val counter = AtomicLong(System.currentTimeMillis())

    fun nextId(): String {
        return counter.incrementAndGet().toString()
    }
}
