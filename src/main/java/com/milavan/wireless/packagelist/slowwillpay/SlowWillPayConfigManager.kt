/*
 * Stores the time the animation was last shown and tells whether that time falls within the
 * current local calendar day. shouldShow is the negation of that day check, and recordShownToday
 * writes the current time, which the animator manager does each time it returns a card.
 */
package com.milavan.wireless.packagelist.slowwillpay

import com.milavan.wireless.ServiceLocator
import java.util.Calendar

object SlowWillPayConfigManager {

    private const val LOG_TAG = "SlowWillPayConfigManager"

    // 记录动效最近一次展示的时间
    private const val SHOW_TIME_KEY = "SP_KEY_SHOW_SLOW_WILL_PAY_ANIMATOR_TIME"

    private val calendar by lazy {
        Calendar.getInstance()
    }

    private fun getHasShownToday(): Boolean {
        val oldTimeMs = ServiceLocator.instance.getStorage()
            .getLong(SHOW_TIME_KEY, 0)
        // A missing entry reads as 0, meaning never shown.
        if (oldTimeMs <= 0) {
            return false
        }

        // The shared calendar is reset to now and truncated to local midnight.
        val todayStart = calendar.apply {
            timeInMillis = System.currentTimeMillis()
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis

        // Adding one day to the same calendar gives the next midnight, so the window is half-open:
        // 23:59 today counts, 00:00 tomorrow does not.
        val todayEnd = calendar.apply {
            add(Calendar.DAY_OF_MONTH, 1)
        }.timeInMillis

        val result = todayStart <= oldTimeMs && todayEnd > oldTimeMs
        ServiceLocator.instance.getLog().i(LOG_TAG, "get hasShownToday =: $result")
        return result
    }

    private fun setHasShownToday(hasShownToday: Boolean) {
        // Passing false does nothing; the stored time is never cleared.
        if (hasShownToday) {
            val now = System.currentTimeMillis()
            ServiceLocator.instance.getLog().i(LOG_TAG, "set hasShownToday = true: $now")
            ServiceLocator.instance.getStorage().saveLong(SHOW_TIME_KEY, now)
        }
    }

    /**
     * 是否应该展示动效出来
     */
    fun shouldShow(): Boolean {
        // 今天还没展示过时返回true
        return !getHasShownToday()
    }

    /**
     * 记录用户今天展示过动效
     */
    fun recordShownToday() {
        setHasShownToday(true)
    }
}
