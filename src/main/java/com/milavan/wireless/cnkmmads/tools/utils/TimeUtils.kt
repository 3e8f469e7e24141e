package com.milavan.wireless.cnkmmads.tools.utils

/**
 * The shared ads code's clock.
 */
object TimeUtils {

    interface TimeProvider {
        fun getCurrentTimeMillis(): Long
        fun getCurrentTimeSeconds(): Long
    }

    private val timeProvider = object : TimeProvider {
        override fun getCurrentTimeMillis(): Long = System.currentTimeMillis()

        override fun getCurrentTimeSeconds(): Long = System.currentTimeMillis() / 1000
    }

    @JvmStatic
    fun getTimeProvider(): TimeProvider = timeProvider
}
