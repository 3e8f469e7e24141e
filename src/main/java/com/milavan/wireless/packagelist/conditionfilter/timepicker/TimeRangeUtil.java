package com.milavan.wireless.packagelist.conditionfilter.timepicker;

import android.util.Pair;

import java.util.List;

/**
 * The date picker's data under the names the time dialogs use: SelectTimeDataHelper's months,
 * days and selection, and its date range parsing.
 */
public class TimeRangeUtil extends SelectTimeDataHelper {

    /**
     * The picked range as the first day's 00:00:00 and the last day's 23:59:59, or null.
     */
    public static Pair<Long, Long> parseTimeRange(String fromDate, String toDate) {
        return parseDateRangeToMillis(fromDate, toDate);
    }

    public static String formatTimestamp(long timeMillis, String join) {
        return formatDateWithWeekday(timeMillis, join);
    }

    public void setYearMonthIndex(int index) {
        setSelectedYearIndex(index);
    }

    public int getSelectedYearMonth() {
        return getSelectedYearIndex();
    }

    public void setDateIndex(int index) {
        setSelectedDayIndex(index);
    }

    public int getSelectedDate() {
        return getSelectedDayIndex();
    }

    public String formatYearMonthItem(int index) {
        return getYearMonthAt(index);
    }

    public String formatDateItem(int index) {
        return getDayAt(index);
    }

    public List<String> getDateList() {
        return getCurrentDayList();
    }

    public int indexOfDate(String date, int currentIndex) {
        return indexOfDay(date, currentIndex);
    }

    public String getCurrentYearMonthStr() {
        return getCurrentYearMonth();
    }
}
