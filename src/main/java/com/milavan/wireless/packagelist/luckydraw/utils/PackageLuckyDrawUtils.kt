/*
 * Date helpers for expiry checks. Values come either as yyyy-MM-dd HH:mm:ss strings or as
 * millisecond timestamps and are compared with the current time. One formatter, created lazily and
 * shared, parses and formats them.
 */
package com.milavan.wireless.packagelist.luckydraw.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object PackageLuckyDrawUtils {
    private val sdf by lazy { SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()) }

    /**
     * 是否未过期
     */
    fun isNotExpiredByDate(dateStr: String?): Boolean {
        try {
            dateStr?.let { dateStr ->
                val curTime = System.currentTimeMillis()
                // A null parse result becomes 0, which is always in the past, so the result is
                // false; null input and parse errors also give false.
                val expireTime: Long = sdf.parse(dateStr)?.time ?: 0
                return curTime <= expireTime
            } ?: return false
        } catch (e: Throwable) {
            // an unparsable date counts as expired
        }

        return false
    }

    fun isNotExpiredByTimestamp(timestamp: String?): Boolean {
        return kotlin.runCatching {
            timestamp?.let { timestamp ->
                val curTime = System.currentTimeMillis()
                // Numeric text is read first as epoch milliseconds, so "5000" counts as expired;
                // any other text is parsed as a date string.
                val expireTime = parseTimestamp(timestamp)
                    ?: kotlin.run {
                        sdf.parse(timestamp)?.time
                    }
                    ?: 0L
                return curTime <= expireTime
            } ?: return false
        }.getOrElse {
            return false
        }
    }

    fun parseTimestamp(timestamp: String?): Long? {
        return runCatching {
            // Non-numeric text such as "12ab" throws here, and null is returned.
            timestamp?.toLong()
        }.getOrElse {
            null
        }
    }

    val endOfDayMillis: Long
        /**
         * 获取当天结束时间的时间戳
         */
        get() {
            val calendar: Calendar = Calendar.getInstance()
            calendar.setTimeInMillis(System.currentTimeMillis())
            // Keeps today's date in the default time zone and sets the time to 23:59:59; the next
            // line adds 999 ms so the last second is covered.
            calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), 23, 59, 59)
            calendar.set(Calendar.MILLISECOND, 999)
            return calendar.timeInMillis
        }

    /**
     * 时间戳转时间字符串
     */
    fun toDateString(time: Long?): String? {
        return runCatching {
            time?.let {
                sdf.format(Date(it))
            }
        }.getOrElse {
            null
        }
    }
}
