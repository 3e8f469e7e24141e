/*
 * Throttles rapid clicks with one shared timestamp of the last accepted click, which callers may
 * also read or overwrite.
 */
package com.milavan.wireless.homepage.view.util

object UICommonUtil {

    private var lastClickTime: Long = 0

    /**
     * 判断是否是频繁点击
     *
     * @return true为频繁点击
     */
    fun isDoubleClick(): Boolean {
        val normalDoubleClickTimeLimit = 1000
        val currentTime = System.currentTimeMillis()
        // Rejected clicks keep the old timestamp, so the 1000 ms window runs from the last
        // accepted click; a zero or negative gap is accepted.
        if (0L < currentTime - lastClickTime && currentTime - lastClickTime < normalDoubleClickTimeLimit) {
            return true
        }
        lastClickTime = currentTime
        return false
    }

    fun setLastClickTime(clickTime: Long) {
        lastClickTime = clickTime
    }

    fun getLastClickTime(): Long {
        return lastClickTime
    }
}
