package com.milavan.commonlibrary.utils;

import android.content.Context;

/**
 * The name the hybrid calendar modules give CalendarEventUtil's event insert: the same event, the
 * same reminders and the same result codes.
 */
public class CalendarEventInserter {

    public static int insertEvent(Context context, String title, String description, long startMillis, long endMillis, long[] reminderTimes) {
        return CalendarEventUtil.addCalendarEvent(context, title, description, startMillis, endMillis, reminderTimes);
    }
}
