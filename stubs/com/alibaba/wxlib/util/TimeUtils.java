// Stand-in for the IM SDK's time helper (com.alibaba.wxlib): the bounds of today on this machine's
// clock, in seconds.
package com.alibaba.wxlib.util;

import java.util.Calendar;

public class TimeUtils {
    public static long getCurDay0ClockInSec() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis() / 1000;
    }

    public static long getCurDay24ClockInSec() {
        return getCurDay0ClockInSec() + 24 * 60 * 60;
    }
}
