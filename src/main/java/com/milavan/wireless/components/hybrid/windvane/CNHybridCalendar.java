/*
 * Adds a calendar event for an H5 page through the addEvent action. It first requests calendar
 * read and write permission. On grant, it parses the params into CalendarEventModel, converts
 * startDate, endDate and each alarmDates entry to long, and calls
 * CalendarEventUtil.addCalendarEvent. The integer that call returns is mapped to a result string.
 * Every outcome, including denial and errors, reaches the page through callback.success under
 * "calendarResult", so the page must tell outcomes apart by that value.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.Manifest;
import android.content.DialogInterface;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.commonlibrary.utils.CalendarEventUtil;
import com.milavan.wireless.components.hybrid.model.CalendarEventModel;
import com.milavan.wireless.runtimepermission.PermissionUtil;
import com.milavan.wireless.uikit.view.CustomDialog;
import com.milavan.wireless.utils.PermissionRationUtil;
import com.milavan.wireless.utils.ToastUtil;

public class CNHybridCalendar extends WVApiPlugin {

    private static final String ADD_CALENDAR_EVENT = "addEvent";

    /**
     * The strings placed under "calendarResult". The page relies on these exact values.
     */
    private static final String RESULT_VALUE_FAILED = "failed";
    private static final String RESULT_VALUE_SUCCESS = "succeed";
    private static final String RESULT_VALUE_NO_PERMISSION = "unauthorized";
    private static final String RESULT_VALUE_NO_CALENDAR_ACCOUNT = "nocalendar";
    private static final String RESULT_VALUE_SAVE_FAILED = "savefail";

    @Override
    protected boolean execute(final String action, final String params, final WVCallBackContext callback) {
        if (ADD_CALENDAR_EVENT.equals(action)) {
            try {
                // An exception while building or starting the permission request is reported as
                // "failed".
                PermissionUtil
                        .request(mContext, new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR})
                        .setRationaleMessage("“示例应用”想访问您的日历\n开奖及时提醒避免错过")
                        .onDenied(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.show(mContext, "请在设置中开启日历读写权限后再试");
                                // Denial reports "unauthorized" after the toast is shown.
                                callbackSuccessResult(callback, RESULT_VALUE_NO_PERMISSION);
                            }
                        })
                        .onGranted(new Runnable() {
                            @Override
                            public void run() {
                                handleCalendarEvent(params, callback);
                            }
                        })
                        .onNeverAskAgain(new Runnable() {
                            @Override
                            public void run() {
                                // The dialog cannot be dismissed without a choice. "unauthorized"
                                // is reported right after it is shown, before the user picks a
                                // button.
                                new CustomDialog.Builder(mContext)
                                        .setCancelable(false)
                                        .setMessage("请在设置中开启日历读写权限后再试")
                                        .setPositiveButtonText("去设置", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                PermissionRationUtil.gotoPermissionSetting(mContext);
                                            }
                                        })
                                        .setNegativeButtonText("取消", null)
                                        .create()
                                        .show();
                                callbackSuccessResult(callback, RESULT_VALUE_NO_PERMISSION);
                            }
                        })
                        .execute();
            } catch (Exception e) {
                callbackSuccessResult(callback, RESULT_VALUE_FAILED);
            }
        }
        // Returns true only for addEvent, which is handled here once its permission flow has
        // started.
        return ADD_CALENDAR_EVENT.equals(action);
    }

    private void handleCalendarEvent(String params, WVCallBackContext callback) {
        // Empty params fail before any parsing.
        if (TextUtils.isEmpty(params)) {
            callbackSuccessResult(callback, RESULT_VALUE_FAILED);
            return;
        }
        try {
            CalendarEventModel eventModel = JSON.parseObject(params, CalendarEventModel.class);
            // A title is required. If parsing yields a null model, reading its title throws, and
            // the catch below reports "failed".
            if (TextUtils.isEmpty(eventModel.title)) {
                callbackSuccessResult(callback, RESULT_VALUE_FAILED);
                return;
            }

            // A null or non-numeric date makes parseLong throw, which the catch turns into
            // "failed". For example, startDate "abc" → "failed".
            long startTime = Long.parseLong(eventModel.startDate);
            long endTime = Long.parseLong(eventModel.endDate);
            long[] reminderTime = null;
            // With no alarm dates, reminderTime stays null when passed to the util.
            if (eventModel.alarmDates != null) {
                reminderTime = new long[eventModel.alarmDates.length];
                for (int i = 0; i < eventModel.alarmDates.length; i++) {
                    // One bad entry in alarmDates fails the whole event, even if the other dates
                    // are valid.
                    reminderTime[i] = Long.valueOf(eventModel.alarmDates[i]);
                }
            }
            int result = CalendarEventUtil.addCalendarEvent(mContext,
                    eventModel.title, eventModel.note, startTime, endTime, reminderTime);
            handleCalendarEventResult(result, callback);
        } catch (Exception e) {
            callbackSuccessResult(callback, RESULT_VALUE_FAILED);
        }
    }

    private void handleCalendarEventResult(int result, WVCallBackContext callback) {
        if (callback == null) {
            return;
        }
        // 1 maps to "succeed", -1 to "unauthorized", -3 to "failed", -4 to "savefail" and -5 to
        // "nocalendar". Any other code, such as 0 or -2, falls to the default and is reported as
        // "succeed".
        switch (result) {
            case 1:
                callbackSuccessResult(callback, RESULT_VALUE_SUCCESS);
                break;
            case -1:
                callbackSuccessResult(callback, RESULT_VALUE_NO_PERMISSION);
                break;
            case -3:
                callbackSuccessResult(callback, RESULT_VALUE_FAILED);
                break;
            case -4:
                callbackSuccessResult(callback, RESULT_VALUE_SAVE_FAILED);
                break;
            case -5:
                callbackSuccessResult(callback, RESULT_VALUE_NO_CALENDAR_ACCOUNT);
                break;
            default:
                callbackSuccessResult(callback, RESULT_VALUE_SUCCESS);
                break;
        }
    }

    private void callbackSuccessResult(WVCallBackContext callback, String result) {
        // An empty result string sends nothing, and a null callback drops the reply.
        if (TextUtils.isEmpty(result)) {
            return;
        }
        if (callback != null) {
            WVResult wvResult = new WVResult();
            wvResult.addData("calendarResult", result);
            callback.success(wvResult);
        }
    }
}
