/*
 * Computes whole-hour and whole-day differences between two date strings in a caller-supplied
 * pattern, and formats the current time in a pattern.
 */
package com.milavan.cainiaostation.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    private static long millisPerHour = 3600*1000;
    private static long millisPerMinute = 60*1000;
    private static long millisPerDay = 86400*1000;

    public static long getBetweenDateHour(String startDate, String endDate, String dateStyle) {
        long betweenDay = 0;
        SimpleDateFormat sdf = new SimpleDateFormat(dateStyle);
        try {
            // Start minus end, so the result is positive when start is later; integer division
            // truncates toward zero, e.g. 25.5 hours gives 25 hours and 1 day.
            long diff = sdf.parse(startDate).getTime()-sdf.parse(endDate).getTime();
            betweenDay = diff / millisPerHour;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return betweenDay;
    }

    public static long getBetweenDate(String startDate, String endDate, String dateStyle) {
        long betweenDay = 0;
        SimpleDateFormat sdf = new SimpleDateFormat(dateStyle);
        try {
            long diff = sdf.parse(startDate).getTime()-sdf.parse(endDate).getTime();
            betweenDay = diff / millisPerDay;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return betweenDay;
    }

    public static String getNowDataStr(String dateStyle) {
        SimpleDateFormat sdf = new SimpleDateFormat(dateStyle);
        // Formatted with the default time zone and locale.
        Date date = new Date(System.currentTimeMillis());
        String time = sdf.format(date);
        return time;
    }
}
