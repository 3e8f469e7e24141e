/*
 * Formats Dates as strings and parses strings back through one shared SimpleDateFormat. It also
 * builds a relative-day label for display and counts whole hours between two dates. The shared
 * formatter gets a new pattern on every use, so both methods that touch it are synchronized on the
 * class, which keeps applying the pattern and then formatting or parsing as one step. The
 * fixed-pattern wrappers all go through those two methods, while formatDate and isDateTime build
 * their own formatters.
 */
package com.taobao.milavan.util;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    /**
     * Not thread-safe by itself and its pattern is replaced on each call, so touch it only inside
     * the class-locked synchronized methods.
     */
    private static SimpleDateFormat simpleDateFormat = new SimpleDateFormat();

    /**
     * Date转String
     *
     * @param str
     * @param date
     * @return
     */
    public static synchronized String getDate2Str(String str, Date date) {
        if (date == null) return "";
        // Applying the pattern and formatting must happen under the same lock, or another thread
        // could switch the pattern in between and change this output.
        simpleDateFormat.applyPattern(str);
        return simpleDateFormat.format(date);
    }

    /**
     * 格式字符串转Date
     *
     * @param str
     * @return
     */
    private static synchronized Date getStrToDate(String str, String strDate) {
        simpleDateFormat.applyPattern(str);
        // Parsing with a ParsePosition returns null instead of throwing when the text does not
        // match. Characters after a matching prefix are ignored.
        ParsePosition pos = new ParsePosition(0);
        return simpleDateFormat.parse(strDate, pos);
    }

    /**
     * 日期格式化字符串输出
     *
     * @param date yyyy-MM-dd HH:mm:ss
     * @return
     */
    public static String getDate2SStr(Date date) {
        // No null check is needed here because getDate2Str already returns "" for a null date.
        return getDate2Str("yyyy-MM-dd HH:mm:ss", date);
    }

    /**
     * 日期格式化字符串输出
     *
     * @param date yyyy-MM-dd
     * @return
     */
    public static String getDate2ymdStr(Date date) {
        if (date == null) {
            return "";
        }
        return getDate2Str("yyyy-MM-dd", date);
    }

    /**
     * 日期格式化字符串输出
     *
     * @param date yyyyMMdd
     * @return
     */
    public static String getDate2yymmddStr(Date date) {
        if (date == null) {
            return "";
        }
        return getDate2Str("yyyyMMdd", date);
    }

    /**
     * 字符串转换为日期格式
     *
     * @param str yyyy-MM-dd HH:mm:ss
     * @return
     */
    public static Date getStr2SDate(String str) {
        // Returns null when str does not fit the pattern, following getStrToDate.
        return getStrToDate("yyyy-MM-dd HH:mm:ss", str);
    }

    /**
     * 日期格式化字符串输出
     *
     * @param date MMdd
     * @return
     */
    public static String getDate2mmddStr(Date date) {
        if (date == null) {
            return "";
        }
        return getDate2Str("MMdd", date);
    }

    /**
     * 判断字符串是否是日期格式   yyyy-MM-dd HH:mm:ss
     *
     * @param str
     * @return 是 ：true，否 ：false
     */
    private static boolean isDateTime(String str) {
        // Uses a fresh formatter, so it needs no lock; the result is true as soon as a prefix of
        // str parses.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.parse(str, new ParsePosition(0)) != null;
    }

    /**
     * 格式化时间：今天显示时段，昨天显示“昨天”，其余显示月-日
     *
     * @param date 时间
     * @return
     */
    public static String formatDate(Date date) {
        final Calendar calendar = Calendar.getInstance();
        final Calendar compareCalendar = Calendar.getInstance();
        compareCalendar.setTime(date);
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
        // str starts as the month-day text and is replaced below only for today's or yesterday's
        // dates, both judged in the default time zone.
        String str = sdf.format(date);
        // Year, month and day together identify "today"; a date from the same day number in
        // another month or year keeps the month-day text.
        if (calendar.get(Calendar.YEAR) == compareCalendar.get(Calendar.YEAR)
                && calendar.get(Calendar.MONTH) == compareCalendar.get(Calendar.MONTH)) {
            if (calendar.get(Calendar.DAY_OF_MONTH) == compareCalendar.get(Calendar.DAY_OF_MONTH)) {
                int hour = compareCalendar.get(Calendar.HOUR_OF_DAY);
                // Hour bands are [0,9), [9,12), [12,14), [14,18) and [18,24); for example 13:30
                // gives hour 13, which falls in the third band.
                if (hour >= 0 && hour < 9) {
                    str = "早上";
                } else if (hour >= 9 && hour < 12) {
                    str = "上午";
                } else if (hour >= 12 && hour < 14) {
                    str = "中午";
                } else if (hour >= 14 && hour < 18) {
                    str = "下午";
                } else if (hour >= 18 && hour < 24) {
                    str = "晚上";
                } else {
                    str = "";
                }
            }
        }
        final Calendar yesterday = Calendar.getInstance();
        // Calendar.add rolls across month and year boundaries, so on the first day of a year
        // "yesterday" lands in the previous year, and comparing YEAR with DAY_OF_YEAR still
        // matches.
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        if (yesterday.get(Calendar.YEAR) == compareCalendar.get(Calendar.YEAR)
                && yesterday.get(Calendar.DAY_OF_YEAR) == compareCalendar.get(Calendar.DAY_OF_YEAR)) {
            str = "昨天";
        }
        return str;
    }

    /**
     * Returns bdate minus smdate in whole hours, negative when bdate is earlier. If setTime throws
     * (for example on a null date), the error is printed and any time not yet set stays 0.
     */
    public static int hoursBetween(Date smdate,Date bdate){
        Calendar cal = Calendar.getInstance();
        long time1 = 0,time2 = 0;
        try {
            cal.setTime(smdate);//开始日期
            time1 = cal.getTimeInMillis();
            cal.setTime(bdate);//结束日期
            time2 = cal.getTimeInMillis();
        }catch (Exception e){
            e.printStackTrace();
        }
        // Integer division truncates toward zero: 90 minutes is 5,400,000 ms / 3,600,000 = 1 hour.
        long between_days=(time2-time1)/(1000*60*60);
        // Goes through the decimal string, so an hour count outside int range throws
        // NumberFormatException.
        int between=Integer.parseInt(String.valueOf(between_days));
        return between;
    }
}
