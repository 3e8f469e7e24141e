/*
 * Measures the gap between two calendar instants in a chosen Calendar unit, and finds lunar-month
 * codes in the LunarUtil year table. daysToLunarDate turns a month number and leap flag into a
 * table slot. It passes that slot's code to LunarUtil.daysBetweenLunar, which calls back into
 * diffInUnits to count the days. binarySearchIndex is a separate lookup in a sorted int array.
 */
package com.milavan.wireless.widget.util;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Calendar;

/**
 * 获取两个日期之间的差值
 */
public class DateDiffUtil {
    public static long diffInUnits(LunarCalendar endCal, LunarCalendar begCal, int field) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("5fe9a045", new Object[]{endCal, begCal, new Integer(field)})).longValue();
        }
        // The cast selects the Calendar overload; without it, overload resolution would pick this
        // method again and it would call itself forever.
        return diffInUnits((Calendar) endCal, (Calendar) begCal, field);
    }

    public static long diffInUnits(Calendar endCal, Calendar begCal, int field) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("bfb2ccad", new Object[]{endCal, begCal, new Integer(field)})).longValue();
        }
        long endTs = endCal.getTimeInMillis();
        long begTs = begCal.getTimeInMillis();
        // The result stays -1 for any field not matched below, including Calendar.HOUR_OF_DAY.
        long diff = -1l;
        switch (field) {
            case Calendar.SECOND:
                // Math.rint rounds half to even: a gap of 1,500 ms gives 2 seconds, and 2,500 ms
                // also gives 2; an end before the begin gives a negative count.
                diff = (long) Math.rint((endTs - begTs) / 1000.0);
                break;
            case Calendar.MINUTE:
                diff = (long) Math.rint((endTs - begTs) / 60000.0);
                break;
            case Calendar.HOUR:
                diff = (long) Math.rint((endTs - begTs) / 3600000.0);
                break;
            case Calendar.DATE:
                diff = (long) Math.rint((endTs - begTs) / 86400000.0);
                break;
            case Calendar.MONTH:
                // A month counts as a fixed 30 days and a year as 365 days, so a 45-day gap
                // divides to 1.5 and rounds to 2 months.
                diff = (long) Math.rint((endTs - begTs) / 2592000000.0);
                break;
            case Calendar.YEAR:
                diff = (long) Math.rint((endTs - begTs) / 31536000000.0);
                break;
        }
        return diff;
    }

    /**
     * 通过农历日期，算出该农历月首日到下一个农历月首日之间的天数
     */
    public static long daysToLunarDate(int year, int month, boolean leap) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("c59e6c7c", new Object[]{new Integer(year), new Integer(month), new Boolean(leap)})).longValue();
        }
        // Slot 0 holds the number of the month that a leap month follows, and is positive only
        // when there is one; the months, leap month included, follow in order from slot 1.
        short[] yearData = LunarUtil.getYearData(year);
        int interMonth = month;
        if (leap) {
            interMonth = interMonth + 1; // 闰月的数据紧跟在对应月份之后
        }
        // With yearData[0] = 4, leap month 4 reads slot 5, month 6 reads slot 7, and month 3 stays
        // at slot 3.
        if (yearData[0] > 0 && month > yearData[0]) {
            interMonth = interMonth + 1;
        }
        // month, not interMonth, is passed as begIndex; the code sits at month or month + 1, which
        // are the two slots daysBetweenLunar compares.
        return LunarUtil.daysBetweenLunar(year, month, yearData[interMonth]);
    }

    /**
     * When set, each method in this class forwards its arguments to this delegate and returns its
     * result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * For an ascending array, returns the index of key, or else of the largest element below it,
     * clamped to the ends; it returns -1 only for a null or empty array. With {10, 20, 30}, key 20
     * gives 1, 25 gives 1, 5 gives 0 and 40 gives 2.
     */
    public static int binarySearchIndex(int[] dst, int key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("8ef84d1f", new Object[]{dst, new Integer(key)})).intValue();
        }
        int lo = 0;
        if (null == dst || 0 == dst.length) {
            return -1;
        }
        int hi = dst.length - 1;
        if (key <= dst[lo]) {
            return lo;
        }
        if (key >= dst[hi]) {
            return hi;
        }

        // The loop keeps dst[lo] < key < dst[hi], so on exit lo points to the element just below
        // key.
        while (hi - lo > 1) {
            int mid = (hi + lo) / 2;
            if (dst[mid] > key) {
                hi = mid;
                continue;
            }
            if (dst[mid] < key) {
                lo = mid;
                continue;
            }
            return mid;
        }
        if (dst[hi] == key) {
            return hi;
        }
        if (dst[lo] == key) {
            return lo;
        }
        return lo;
    }
}
