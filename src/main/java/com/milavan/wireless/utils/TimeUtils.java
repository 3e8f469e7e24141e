/*
 * Formats a millisecond count as a clock time of day.
 */
package com.milavan.wireless.utils;

import java.util.Calendar;

public class TimeUtils {
    /**
     * 毫秒数转换为  时：分：秒,10:32:11
     */
    public static String millisToHour(long time)
    {
        String strTime = "";
        Calendar today = Calendar.getInstance();
        if(time >= 0){
            today.clear();
            // Only the remainder within one day is kept, so 90,000,000 ms gives 01:00:00. Negative
            // input is returned as plain digits.
            today.add(Calendar.MILLISECOND, (int)(time % 86400000L));
            strTime = String.format("%tH:%tM:%tS", today, today, today);
        } else {
            strTime = Long.toString(time);
        }
        return strTime;
    }
}
