/*
 * Reads the lunar year table and converts between lunar month positions and solar dates. Each row
 * from getYearData holds the leap-month number at index 0, then one short code per lunar month,
 * leap month included. getYearOffset, getMonthPart and getDayPart decode such a code.
 * daysBetweenLunar finds the next month's code, builds two Calendars and lets DateDiffUtil count
 * the days between them. getMonthIndexAndLeap, adjustMonthForLeap and getMonthDayCode convert
 * between a month number with a leap flag and a table slot.
 */
package com.milavan.wireless.widget.util;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.AbstractMap;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Map;

/**
 * 农历相关的工具类
 */
@SuppressWarnings("checkstyle:constantName")
public class LunarUtil {
    /**
     * When set, each method in this class forwards its arguments to this delegate and returns its
     * result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    public static short[] getYearData(int year) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (short[]) ipChange.ipc$dispatch("44b6b450", new Object[]{new Integer(year)});
        }
        // Row 0 is year 1850; an earlier year, or one past the last row, throws
        // ArrayIndexOutOfBoundsException.
        return LunarData.YEAR_DATA[year-1850]; // 这里做减法的原因是农历数据表从1850年开始
    }

    public static int getYearOffset(int dayDiff) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("778930f0", new Object[]{new Integer(dayDiff)})).intValue();
        }
        // A code adds 12 to the month when that month falls in the next solar year, so 1305 gives
        // offset 1 and 215 gives 0.
        return ((dayDiff / 100) > 12 ? 1 : 0);
    }

    public static int getMonthPart(int dayDiff) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("793e098f", new Object[]{new Integer(dayDiff)})).intValue();
        }
        int tmp = (dayDiff / 100);
        // 1305 gives month 1 and 215 gives month 2.
        return (tmp > 12) ? tmp - 12 : tmp;
    }

    public static int getDayPart(int dayDiff) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("7af2e22e", new Object[]{new Integer(dayDiff)})).intValue();
        }
        // The last two digits are the day, so 1305 gives 5 and 215 gives 15.
        return dayDiff % 100;
    }

    /** 计算某个农历月首日（对应的阳历日期）到下一个农历月首日之间相隔的天数
     */
    public static long daysBetweenLunar(int year, int begIndex, short targetDayData) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("26199eb9", new Object[]{new Integer(year), new Integer(begIndex), new Short(targetDayData)})).longValue();
        }

        // The next month's code is taken from the slot after targetDayData, which is looked for
        // first at begIndex and then at begIndex + 1.
        short[] yearData = LunarUtil.getYearData(year);
        int tmpYear = year;
        short bigDay;
        if ((begIndex + 1 < yearData.length && yearData[begIndex] == targetDayData)) {
            bigDay = yearData[begIndex + 1];
        } else if (begIndex + 2 < yearData.length && yearData[begIndex + 1] == targetDayData){
            bigDay = yearData[begIndex + 2];
        } else {
            // 当年数据里找不到下一个月时，取下一年的第一个月，超出数据表则抛出 IllegalArgumentException
            if (year + 1 - 1850 >= LunarData.YEAR_DATA.length) { // 已经是整个表的最后一年了
                throw new IllegalArgumentException("lunar date out of range");
            }
            tmpYear = year + 1;
            // The year offset of this code is later added to tmpYear, so it is read relative to
            // the following year.
            bigDay = LunarUtil.getYearData(tmpYear)[1]; // 这里 tmpYear 加了 1，所以实际上从 1,1算起
        }
        // Example: a target of 1205 followed by 1304 gives December 5 of year and January 4 of
        // year + 1, a 30-day gap.
        int beginYear = year + LunarUtil.getYearOffset(targetDayData);
        int beginMonth = LunarUtil.getMonthPart(targetDayData);
        int beginDay = LunarUtil.getDayPart(targetDayData);
        int endYear = tmpYear + LunarUtil.getYearOffset(bigDay);
        int endMonth = LunarUtil.getMonthPart(bigDay);
        int endDay = LunarUtil.getDayPart(bigDay);

        // Both instances keep the current time of day and are created moments apart; the rounding
        // in diffInUnits absorbs the stray milliseconds and any daylight-saving hour.
        Calendar begCal = Calendar.getInstance();
        // Calendar months are zero-based.
        begCal.set(beginYear, beginMonth - 1, beginDay);
        Calendar endCal = Calendar.getInstance();
        endCal.set(endYear, endMonth - 1, endDay);
        return DateDiffUtil.diffInUnits(endCal, begCal, Calendar.DATE);
    }

    /**
     * 协助找到某个农历的位置，以及是否是闰月
     * @param year 年份
     * @param month 包含闰月在内的月份序号，-1 表示当年最后一个月
     */
    public static Map.Entry<Integer, Boolean> getMonthIndexAndLeap(int year, int month) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Map.Entry<Integer, Boolean>) ipChange.ipc$dispatch("ed57bcb5", new Object[]{new Integer(year), new Integer(month)});
        }
        // With yearData[0] = 4, slot 5 gives (4, leap), slot 6 gives (5, not leap) and slot 3
        // gives (3, not leap).
        short[] yearData = LunarUtil.getYearData(year);
        if (month == -1) {
            // Slot 0 is the leap marker, so the last month slot is the row length minus one.
            month = yearData.length - 1;
        }
        boolean isLeap = false;
        if (yearData[0] > 0 && yearData[0] + 1 == month) { // 紧跟在闰的那个月之后的就是闰月
            isLeap = true;
            month = month - 1;
        } else if (yearData[0] > 0 && yearData[0] < month) { // 闰月之后的月份要减去1
            month = month - 1;
        }
        return new AbstractMap.SimpleImmutableEntry<Integer, Boolean>(month, isLeap);
    }

    /**
     * 根据月份和闰月，找到对应的实际月份
     */
    public static int adjustMonthForLeap(int year, int month, boolean leap) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("f5dc12bd", new Object[]{new Integer(year), new Integer(month), new Boolean(leap)})).intValue();
        }
        // This reverses getMonthIndexAndLeap. With yearData[0] = 4, (4, leap) gives 5, month 5
        // gives 6 either way, and (4, not leap) gives 4; the leap flag matters only for the leap
        // month itself.
        short[] yearData = LunarUtil.getYearData(year);
        if ((yearData[0] > 0 && yearData[0] < month) || (yearData[0] == month && leap)) {
            return month + 1;
        }
        return month;
    }

    /**
     * 计算两个阳历日期（yyyyMMdd）之间以 field 为单位的差值
     */
    public static long daysBetweenSolar(int endDate, int begDate, int field) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("29f3dd4f", new Object[]{new Integer(endDate), new Integer(begDate), new Integer(field)})).longValue();
        }
        // The digits are split arithmetically: 20000105 gives year 2000, zero-based month 0 and
        // day 5. GregorianCalendar is lenient by default, so a day of 32 rolls into the next
        // month.
        Calendar begCal = new GregorianCalendar(begDate / 10000, (begDate % 10000) / 100 - 1, begDate % 100);
        Calendar endCal = new GregorianCalendar(endDate / 10000, (endDate % 10000) / 100 - 1, endDate % 100);
        return DateDiffUtil.diffInUnits(endCal, begCal, field);
    }

    public static short getMonthDayCode(int year, int month, boolean leap) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("5dbd3fa6", new Object[]{new Integer(year), new Integer(month), new Boolean(leap)})).shortValue();
        }
        short[] yearData = LunarUtil.getYearData(year);
        short data = 0;
        // Uses the same slot rule as adjustMonthForLeap, so this returns yearData at the slot that
        // method would give.
        if ((yearData[0] > 0 && yearData[0] < month) || (yearData[0] == month && leap)) {
            data = yearData[month + 1];
        } else {
            data = yearData[month];
        }
        return data;
    }
}
