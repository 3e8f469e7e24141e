package com.milavan.wireless.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the app shows and stores them: "yyyy-MM-dd HH:mm:ss" for a moment, "yyyy-MM-dd" for a
 * day, "HH:mm" for a time of day, in the device's time zone.
 */
public class DateUtils {

    public static final String PATTERN_DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    public static final String PATTERN_DATE = "yyyy-MM-dd";
    public static final String PATTERN_TIME = "HH:mm";

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    public static String format(long millis) {
        return format(new Date(millis), PATTERN_DATE_TIME);
    }

    public static String format(Date date) {
        return format(date, PATTERN_DATE_TIME);
    }

    public static String format(long millis, String pattern) {
        return format(new Date(millis), pattern);
    }

    public static String format(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String otherFormat(long millis, String pattern) {
        return format(millis, pattern);
    }

    public static String otherFormat(Date date, String pattern) {
        return format(date, pattern);
    }

    public static String formatDate(Date date) {
        return format(date, PATTERN_DATE);
    }

    /** A message's time as its list shows it: month, day and time of day ("MM-dd HH:mm"). */
    public static String formatDate2(Date date) {
        return format(date, "MM-dd HH:mm");
    }

    /** A moment as a request's time window takes it ("yyyy-MM-dd HH:mm:ss"). */
    public static String formatTime(Date date) {
        return format(date, PATTERN_DATE_TIME);
    }

    public static String formatTime(Date date, String pattern) {
        return format(date, pattern);
    }

    public static String getCurrentDateStr() {
        return format(new Date(), PATTERN_DATE);
    }

    public static String getCurrentDateStr(String pattern) {
        return format(new Date(), pattern);
    }

    /** "yyyy-MM-dd HH:mm:ss" text as a date, or null when it doesn't parse. */
    public static Date parseDateTime(String text) {
        return parse(text, PATTERN_DATE_TIME, Locale.getDefault());
    }

    /**
     * A date's toString() text, such as "Sat Dec 19 20:27:44 GMT 2026", as a date (to the second),
     * or null when it doesn't parse.
     */
    public static Date parseDate(String text) {
        return parse(text, "EEE MMM dd HH:mm:ss zzz yyyy", Locale.US);
    }

    private static Date parse(String text, String pattern, Locale locale) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, locale).parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Calendar days from the second date to the first: 2015-04-04 and 2015-04-06 give -2.
     */
    public static int daysBetween(Date first, Date second) {
        return (int) (dayNumber(first.getTime()) - dayNumber(second.getTime()));
    }

    public static int daysBetween(long first, long second) {
        return (int) (dayNumber(first) - dayNumber(second));
    }

    private static long dayNumber(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        long local = millis + calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET);
        return Math.floorDiv(local, DAY_MILLIS);
    }

    /** True once interval has passed since lastTime. */
    public static boolean isTimeInterVal(long lastTime, long interval) {
        return System.currentTimeMillis() - lastTime >= interval;
    }

    /** True when the moment falls on today. */
    public static boolean inSameDay(long millis) {
        return daysBetween(millis, System.currentTimeMillis()) == 0;
    }
}
