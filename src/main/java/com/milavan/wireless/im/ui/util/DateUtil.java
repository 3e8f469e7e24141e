package com.milavan.wireless.im.ui.util;

import com.milavan.wireless.utils.DateUtils;

/**
 * The time shown beside a conversation: the time of day for today, else the date.
 */
public class DateUtil {

    public static String getDateString(long millis) {
        if (DateUtils.inSameDay(millis)) {
            return DateUtils.format(millis, DateUtils.PATTERN_TIME);
        }
        return DateUtils.format(millis, DateUtils.PATTERN_DATE);
    }
}
