/*
 * Time helpers in epoch seconds or milliseconds, plus SimpleDateFormat-based parsing and range
 * checks. parseDate picks a time zone from the third space-separated token of its input,
 * defaulting to GMT+8, and parseTimeMillis builds on it with a fixed pattern. isInTimeScope
 * formats and reparses the current time so it is compared at the pattern's precision.
 */
package com.alipay.mobile.network.ccdn.util;

import android.text.TextUtils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public final class TimeUtil {

    public static long nowSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * timestamp must be in epoch seconds to match nowSeconds.
     */
    public static long secondsSince(long timestamp) {
        return nowSeconds() - timestamp;
    }

    public static long millisSince(long timestamp) {
        return System.currentTimeMillis() - timestamp;
    }

    public static Date parseDate(String timeStr, String pattern) {
        if (TextUtils.isEmpty(timeStr)) return null;

        String zoom = null;
        // Input of the form "<date> <time> UTC" splits into three tokens and takes "UTC" as the
        // zone; the two-token form "<date> <time>" uses the default.
        String[] split = timeStr.split(" ");
        if (split.length >= 3) {
            zoom = split[2];
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        TimeZone timeZone = null;
        if (TextUtils.isEmpty(zoom)) {
            timeZone = TimeZone.getTimeZone("GMT+8");// default timezone
        } else {
            // TimeZone.getTimeZone returns GMT for an unknown ID instead of failing.
            timeZone = TimeZone.getTimeZone(zoom);
        }
        simpleDateFormat.setTimeZone(timeZone);
        CcdnLog.info2("TimeUtil", "string2Date timeStr=" + timeStr + ";pattern=" + pattern + ";zoom=" + zoom);
        // Parsing with a ParsePosition returns null instead of throwing on malformed text, and
        // text past the pattern, such as the zone token, is ignored.
        return simpleDateFormat.parse(timeStr, new ParsePosition(0));
    }

    public static long parseTimeMillis(String dateString) {
        Date date = TimeUtil.parseDate(dateString, "yyyy-MM-dd HH:mm:ss");
        // -1 signals an empty or unparseable string.
        if (date == null) return -1;
        return date.getTime();
    }

    public static boolean isInTimeScope(String beginTime, String endTime, String pattern) {
        boolean isCurrentInTimeScope = false;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        Date now = new Date(System.currentTimeMillis());
        final String nowString = simpleDateFormat.format(now);
        try {
            //格式化过，一定要再解析一遍
            now = simpleDateFormat.parse(nowString);
            Date begin = simpleDateFormat.parse(beginTime);
            Date end = simpleDateFormat.parse(endTime);
            // Both bounds are inclusive; a malformed or null bound throws into the catch and the
            // method returns false.
            boolean isEffectiveDate = ((now.equals(begin) || now.after(begin)) && (now.equals(end) || now.before(end)));
            if (isEffectiveDate) {
                isCurrentInTimeScope = true;
            }
        } catch (Exception e) {
            CcdnLog.error3("TimeUtil", "isCurrentInTimeScope exp=", e);
        }
        return isCurrentInTimeScope;
    }

    /**
     * Uses the default time zone; 0 is returned only if Calendar throws.
     */
    public static int currentDayOfMonth() {
        int result = 0;
        try {
            Calendar cal = Calendar.getInstance();
            result = cal.get(Calendar.DAY_OF_MONTH);
        } catch (Exception exp) {
            //ingore;
        }
        return result;
    }

    /**
     * Type 0 keeps value as absolute epoch seconds, type 1 treats it as seconds from now (60
     * becomes nowSeconds() + 60), and any other type yields 0.
     */
    public static long resolveTimestamp(long value, int type) {
        switch(type) {
            case 0:
                // absolute time
                break;
            case 1:
                // offset based on current time
                value += nowSeconds();
                break;
            default:
                value = 0;
                break;
        }
        return value;
    }

}
