/*
 * Shortens a string that is longer than a limit and appends "..." to it; null, empty and short
 * strings are returned unchanged.
 */
package com.milavan.wireless.homepage.view.util

object TextTruncator {

    /**
     * 字符串长度超过上限时截断并加上省略号，否则原样返回
     */
    fun truncate(content: String?, truncateIfNeed: Int): String? {

        return if (content?.isEmpty() == true) {
            content
        } else if ((content?.length ?: 0) > truncateIfNeed) {
            substringWithEllipsis(content, truncateIfNeed)
        } else content
    }

    private fun substringWithEllipsis(rawString: String?, truncateIfNeed: Int): String {
        return rawString?.substring(0, truncateIfNeed) + "..."
    }
}
