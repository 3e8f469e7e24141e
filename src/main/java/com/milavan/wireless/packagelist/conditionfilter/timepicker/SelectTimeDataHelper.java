/*
 * Builds a fixed window of the last 60 days as labels grouped by year-month for a two-level date
 * picker, and tracks which month and which day within it are selected. The day-level methods read
 * the list of the currently selected month, so the year index must be set before day indexes are
 * set or looked up. The static helpers turn two weekday-suffixed labels into a day-bounded
 * millisecond range, format a timestamp back into the same label style, and order two labels
 * chronologically.
 */
package com.milavan.wireless.packagelist.conditionfilter.timepicker;

import android.text.TextUtils;
import android.util.Pair;

import com.milavan.log.MilavanLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SelectTimeDataHelper {

    private static SimpleDateFormat fullDateFormat = new SimpleDateFormat("yyyy年MM月dd日",
            Locale.getDefault());
    private static SimpleDateFormat yearMonthFormat = new SimpleDateFormat("yyyy年MM月",
            Locale.getDefault());
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("dd日",
            Locale.getDefault());
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one; Calendar.SUNDAY is 1, so index 0 is Sunday and
     * index 6 is Saturday.
     */
    private static String[] weekDayNames = new String[] {
            "周日",
            "周一",
            "周二",
            "周三",
            "周四",
            "周五",
            "周六"
    };

    private static final String TAG = "SelectTimeDataHelper";

    private int selectedYearIndex = 0;
    private int selectedDayIndex = 0;
    /**
     * The field initializer runs before the constructor body, so the map is filled when the
     * constructor copies its keys; the 60-day window is fixed at construction and does not roll
     * over later.
     */
    private Map<String, List<String>> yearMonthDays = buildYearMonthDayMap();
    private List<String> yearMonthList = new ArrayList<>();

    public SelectTimeDataHelper() {
        yearMonthList.addAll(yearMonthDays.keySet());
        // Selects the last month and its last day, which is today. If today is the 10th, the last
        // month holds 10 labels, so the day index becomes 9.
        selectedYearIndex = yearMonthList.size() - 1;
        List<String> dayList = getCurrentDayList();
        if (dayList != null) {
            selectedDayIndex = dayList.size() - 1;
        }
    }

    public void setSelectedYearIndex(int selectedYearIndex) {
        this.selectedYearIndex = selectedYearIndex;
    }

    public int getSelectedYearIndex() {
        return selectedYearIndex;
    }

    public void setSelectedDayIndex(int selectedDayIndex) {
        this.selectedDayIndex = selectedDayIndex;
    }

    public int getSelectedDayIndex() {
        return selectedDayIndex;
    }

    /**
     * Returns null when the selected year index has no month, so callers must check the result.
     */
    public List<String> getCurrentDayList() {
        String currentYearMonth = getCurrentYearMonth();
        return yearMonthDays.get(currentYearMonth);
    }

    // Groups the last 60 days (up to today) by year-month, each day labelled with its weekday.
    public Map<String, List<String>> buildYearMonthDayMap() {
        Map<String, List<String>> resultMap = new LinkedHashMap<>();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Stepping back 59 days and then looping 60 times covers today inclusive. On March 10 of a
        // non-leap year the loop starts at January 10 and yields 22 January, 28 February and 10
        // March labels.
        calendar.add(Calendar.DAY_OF_MONTH, -59);
        for (int i = 0; i < 60; i++) {
            Date date = calendar.getTime();
            String year = yearMonthFormat.format(date);
            List<String> dayList = resultMap.get(year);
            // The LinkedHashMap keeps insertion order, so month keys come out oldest first and the
            // last key is the current month.
            if (dayList == null) {
                dayList = new ArrayList<>();
                resultMap.put(year, dayList);
            }
            String day = dateFormat.format(date) + weekDayNames[calendar.get(Calendar.DAY_OF_WEEK) - 1];
            dayList.add(day);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return resultMap;
    }

    public List<String> getYearMonthList() {
        return yearMonthList;
    }

    public String getCurrentYearMonth() {
        return getYearMonthAt(selectedYearIndex);
    }

    public String getYearMonthAt(int index) {
        return getSafeItem(yearMonthList, index);
    }

    public String getCurrentDateStr() {
        return getDayAt(selectedDayIndex);
    }

    public String getDayAt(int index) {
        return getSafeItem(getCurrentDayList(), index);
    }

    /**
     * Falls back to currentIndex when the label is absent, so a picker keeps its position instead
     * of jumping.
     */
    public int indexOfYearMonth(String yearMonth, int currentIndex) {
        int indexOf = yearMonthList.indexOf(yearMonth);
        if (indexOf != -1) {
            return indexOf;
        }
        return currentIndex;
    }

    /**
     * Searches only the currently selected month, so the year index must already point at the
     * month the day belongs to.
     */
    public int indexOfDay(String day, int currentIndex) {
        String yearMonth = getCurrentYearMonth();
        List<String> list = yearMonthDays.get(yearMonth);
        if (list != null) {
            int indexOf = list.indexOf(day);
            if (indexOf != -1) {
                return indexOf;
            }
        }
        return currentIndex;
    }

    public static Pair<Long, Long> parseDateRangeToMillis(String fromDate, String toDate) {
        if (TextUtils.isEmpty(fromDate)
                || TextUtils.isEmpty(toDate)) {
            return null;
        }
        try {
            Date from = parseDateWithoutWeekday(fromDate);
            Date to = parseDateWithoutWeekday(toDate);
            if (from != null && to != null) {
                // Swapping lets callers pass the two dates in either order.
                if (from.after(to)) {
                    Date temp = from;
                    from = to;
                    to = temp;
                }
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(from);
                // The start is taken at 00:00:00 of the earlier day and the end at 23:59:59 of the
                // later day, so a single-day range spans that whole day.
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                long fromMillis = calendar.getTimeInMillis();
                calendar.setTime(to);
                calendar.set(Calendar.HOUR_OF_DAY, 23);
                calendar.set(Calendar.MINUTE, 59);
                calendar.set(Calendar.SECOND, 59);
                long endMillis = calendar.getTimeInMillis();
                return new Pair<>(fromMillis, endMillis);
            }
        } catch (Throwable e) {
            // Any parse or calendar failure is logged and leads to the null result below.
            MilavanLog.e(TAG, "dateRangeToTimeMillis error", e);
        }
        return null;
    }

    public static String formatDateWithWeekday(long timeMillis, String join) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        Date date = calendar.getTime();
        String yearMonth = yearMonthFormat.format(date);
        String day = dateFormat.format(date) + weekDayNames[calendar.get(Calendar.DAY_OF_WEEK) - 1];
        return yearMonth + join + day;
    }

    // Parses a date label after cutting off its trailing weekday suffix.
    private static Date parseDateWithoutWeekday(String date) {
        try {
            // A label without the weekday marker is not parsed and yields null, as does a parse
            // failure.
            if (date.contains("周")) {
                return fullDateFormat.parse(date.substring(0, date.indexOf("周")));
            }
        } catch (Throwable e) {
            MilavanLog.e(TAG, "parseDateWithoutDayOfWeek error", e);
        }
        return null;
    }

    /**
     * Returns the original label strings, not reformatted ones. If only one side parses, it is
     * used for both ends, and null comes back when neither parses.
     */
    public static Pair<String, String> orderDateRange(String fromDate, String toDate) {
        Date from = parseDateWithoutWeekday(fromDate);
        Date to = parseDateWithoutWeekday(toDate);
        if (from != null && to != null) {
            if (from.after(to)) {
                return new Pair<>(toDate, fromDate);
            } else {
                return new Pair<>(fromDate, toDate);
            }
        } else if (from != null) {
            return new Pair<>(fromDate, fromDate);
        } else if (to != null) {
            return new Pair<>(toDate, toDate);
        }
        return null;
    }

    /**
     * Returns an empty string instead of throwing for a null list or an out-of-range index.
     */
    public String getSafeItem(List<String> data, int index) {
        if (data == null
                || index < 0
                || index >= data.size()) {
            return "";
        }
        return data.get(index);
    }
}
