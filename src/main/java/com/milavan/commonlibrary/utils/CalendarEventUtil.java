/*
 * Writes events with reminders into the Android system calendar through the CalendarContract
 * content provider, and deletes events again by title. Adding an event first checks
 * WRITE_CALENDAR. It then gets a calendar id by taking the first calendar row the provider
 * returns, or by creating a calendar under this class's account constants when no row exists.
 * After that it inserts the event row, then one reminder row for each positive reminder entry.
 * Adding reports its outcome as the integer codes declared below, not as exceptions, while
 * deletion returns silently on every failure.
 */
package com.milavan.commonlibrary.utils;

import android.Manifest;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class CalendarEventUtil {

    /**
     * Provider URIs for the calendars, events and reminders tables. Each use parses them again.
     */
    private static String CALENDARS_URI = "content://com.android.calendar/calendars";
    private static String EVENTS_URI = "content://com.android.calendar/events";
    private static String REMINDERS_URI = "content://com.android.calendar/reminders";

    /**
     * 日历账户名称
     */
    private static String CALENDAR_NAME = "guoguocalendar";
    /**
     * 日历账户登陆用户名
     */
    private static String ACCOUNT_NAME = "milavan.com";
    /**
     * 日历显示帐户类型名
     */
    private static String ACCOUNT_TYPE = "com.milavan.com";
    /**
     * This value and the account constants above are written only when createCalendarAccount
     * builds a new calendar. The lookup in queryCalendarId never matches existing calendars
     * against them.
     */
    private static String CALENDAR_DISPLAY_NAME = "菜鸟日历账户";

    /**
     * 返回成功
     */
    public static final int RESULT_SUCCESS = 1;
    /**
     * 返回错误
     */
    public static final int RESULT_ERROR = -1;
    /**
     * 提前提醒设置错误
     */
    public static final int RESULT_REMINDER_FAILED = -2;
    /**
     * 参数无效
     */
    public static final int RESULT_INVALID_ARGS = -3;
    /**
     * 日历事件设置失败
     */
    public static final int RESULT_EVENT_FAILED = -4;
    /**
     * 无法获取或创建日历账号
     */
    public static final int RESULT_NO_CALENDAR = -5;

    /**
     * 添加日程事件到系统日历
     *
     * @param context       上下文
     * @param title         标题
     * @param description   描述
     * @param startMillis   开始时间，毫秒
     * @param endMillis     结束时间，毫秒
     * @param reminderTimes 提醒时间列表
     * @return 结果码
     */
    public static int addCalendarEvent(Context context, String title, String description, long startMillis, long endMillis, long[] reminderTimes) {

        // Rejects a missing context, a start after the end, or any non-positive time. A start
        // equal to the end is accepted.
        if (context == null || startMillis > endMillis || startMillis <= 0 || endMillis <= 0) {
            return RESULT_INVALID_ARGS;
        }
        int permissionRequest;
        try {
            // A RuntimeException from the permission check returns RESULT_ERROR, the same code as
            // a denied permission, so callers cannot tell the two apart.
            permissionRequest = ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return RESULT_ERROR;
        }

        if (permissionRequest != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted
            return RESULT_ERROR;
        }

        // Any negative id, from a failed query or a failed calendar creation, maps to
        // RESULT_NO_CALENDAR before anything is inserted.
        int calendarId = getOrCreateCalendarId(context);
        if (calendarId < 0) {
            return RESULT_NO_CALENDAR;
        }
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTimeInMillis(startMillis);
        startMillis = startCalendar.getTime().getTime();

        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTimeInMillis(endMillis);
        endMillis = endCalendar.getTime().getTime();


        ContentValues eventValues = new ContentValues();
        eventValues.put(CalendarContract.Events.TITLE, title);
        eventValues.put(CalendarContract.Events.DESCRIPTION, description);
        eventValues.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        eventValues.put(CalendarContract.Events.DTSTART, startMillis);
        eventValues.put(CalendarContract.Events.DTEND, endMillis);
        eventValues.put(CalendarContract.Events.HAS_ALARM, 1);

        // DTSTART and DTEND are UTC milliseconds, so the device's default zone only sets how the
        // calendar shows them.
        eventValues.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        // A null URI means the provider stored no row. Otherwise the URI's id is the new event id,
        // and every reminder below uses it.
        Uri event = context.getContentResolver().insert(Uri.parse(EVENTS_URI), eventValues);
        if (event == null) {
            return RESULT_EVENT_FAILED;
        }

        // set reminders
        if (reminderTimes == null || reminderTimes.length <= 0) {
            return RESULT_REMINDER_FAILED;
        }
        for (int i = 0; i < reminderTimes.length; i++) {
            long times = reminderTimes[i];
            // Zero and negative entries are skipped without error, so an array holding only such
            // values still returns RESULT_SUCCESS.
            if (times > 0) {

                ContentValues values = new ContentValues();
                values.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(event));
                // The minutes value is startMillis minus the entry, truncated to whole minutes: an
                // entry 1,800,000 ms below startMillis gives 30.
                values.put(CalendarContract.Reminders.MINUTES, TimeUnit.MILLISECONDS.toMinutes(startMillis - times));
                values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
                Uri reminders = context.getContentResolver().insert(Uri.parse(REMINDERS_URI), values);
                if (reminders == null) {
                    return RESULT_REMINDER_FAILED;
                }
            }
        }
        return RESULT_SUCCESS;
    }

    /**
     * 根据事件标题删除事件
     */
    public static void deleteCalendarEvents(Context context, String title) {

        // A null context, a failed permission check and a denied permission all return without any
        // signal to the caller.
        if (context == null) {
            return;
        }
        int permissionRequest;
        try {
            permissionRequest = ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return;
        }

        if (permissionRequest != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted
            return;
        }

        // The query has no selection, so every event in every calendar is read, and the loop below
        // filters them by title.
        Cursor eventCursor = context.getContentResolver().query(Uri.parse(EVENTS_URI), null, null, null, null);
        if (eventCursor == null) {
            return;
        }
        try {
            if (eventCursor.getCount() > 0) {
                // 遍历所有事件，找到title跟需要查询的title一样的项
                for (eventCursor.moveToFirst(); !eventCursor.isAfterLast(); eventCursor.moveToNext()) {
                    String eventTitle = eventCursor.getString(eventCursor.getColumnIndex(CalendarContract.Events.TITLE));
                    // Only exact, non-empty title matches are deleted, so an empty or null title
                    // deletes nothing. Every event with the matching title is removed, in any
                    // calendar.
                    if (!TextUtils.isEmpty(title) && title.equals(eventTitle)) {
                        int id = eventCursor.getInt(eventCursor.getColumnIndex(CalendarContract.Events._ID));//取得id
                        Uri deleteUri = ContentUris.withAppendedId(Uri.parse(EVENTS_URI), id);
                        // A result of -1 stops the scan and leaves later matches in place, and the
                        // finally block still closes the cursor.
                        int rows = context.getContentResolver().delete(deleteUri, null, null);
                        if (rows == -1) {
                            //事件删除失败
                            return;
                        }
                    }
                }
            }
        } finally {
            if (eventCursor != null) {
                eventCursor.close();
            }
        }
    }

    /**
     * 获取日历账户id，如果不存在，就创建一个
     * 获取后返回这个账户id
     *
     * @param context 上下文
     * @return 日历账户id，失败返回-1
     */
    private static int getOrCreateCalendarId(Context context) {
        // A negative id from the query leads to creating a calendar. The id is then read again by
        // a query, not taken from the insert result.
        int calendarId = queryCalendarId(context);
        if (calendarId >= 0) {
            //获取到了直接返回账户id，否则创建一个账户
            return calendarId;
        } else {
            long result = createCalendarAccount(context);
            if (result >= 0) {
                //添加账户成功之后重新去获取账户id
                calendarId = queryCalendarId(context);
                return calendarId;
            } else {
                return -1;
            }
        }
    }


    /**
     * 创建一个新的日历账户
     *
     * @param context 上下文
     * @return 创建 失败则返回-1
     */
    private static long createCalendarAccount(Context context) {
        TimeZone timeZone = TimeZone.getDefault();
        ContentValues value = new ContentValues();
        value.put(CalendarContract.Calendars.NAME, CALENDAR_NAME);

        value.put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME);
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, ACCOUNT_TYPE);
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDAR_DISPLAY_NAME);
        value.put(CalendarContract.Calendars.VISIBLE, 1);
        value.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
        value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, ACCOUNT_NAME);
        value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);

        Uri calendarUri = Uri.parse(CALENDARS_URI);
        // The calendar provider accepts calendar inserts only from a sync adapter. The URI
        // therefore carries CALLER_IS_SYNCADAPTER together with the same account name and type
        // that the row holds.
        calendarUri = calendarUri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, ACCOUNT_TYPE)
                .build();

        Uri result = context.getContentResolver().insert(calendarUri, value);

        // Returns the id parsed from the new row's URI, or -1 when the insert returned null.
        long id = (result == null ? -1 : ContentUris.parseId(result));
        return id;
    }


    /**
     * 查询已存在的日历账户
     *
     * @param context 上下文
     * @return 返回日历账户的id，不存在则返回-1
     */
    private static int queryCalendarId(Context context) {
        if (context == null) {
            return -1;
        }
        Cursor userCursor = context.getContentResolver().query(Uri.parse(CALENDARS_URI), null, null, null, null);
        if (userCursor == null) {
            return -1;
        }
        try {
            int count = userCursor.getCount();
            // No selection or sort order is given, so the id comes from whichever calendar row the
            // provider returns first, and that row can belong to any account.
            if (count > 0) {//存在现有账户，取第一个账户的id返回
                userCursor.moveToFirst();
                return userCursor.getInt(userCursor.getColumnIndex(CalendarContract.Calendars._ID));
            } else {
                return -1;
            }
        } catch (Exception e) {
        } finally {
            if (userCursor != null) {
                userCursor.close();
            }
        }
        // Reached only when reading the cursor threw, and by then the finally block has closed it.
        return -1;
    }
}
