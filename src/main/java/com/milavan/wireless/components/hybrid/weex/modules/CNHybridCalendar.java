/*
 * Adds events to the device calendar for Weex script after asking for calendar read and write
 * permission. addEvent parses a CalendarEventModel and starts a permission request. Its granted
 * branch calls handleCalendarEvent, which converts the string dates and alarm offsets to longs and
 * calls CalendarEventInserter. handleCalendarEventResult then maps the inserter's integer code to
 * a result string. Each outcome replies through handleCalendarEventResponse, which sends
 * {calendarResult: value} and always sets the success flag, so script must read calendarResult to
 * tell outcomes apart.
 */
package com.milavan.wireless.components.hybrid.weex.modules;

import android.Manifest;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.commonlibrary.utils.CalendarEventInserter;
import com.milavan.wireless.components.hybrid.model.CalendarEventModel;
import com.milavan.wireless.runtimepermission.PermissionRequest;
import com.milavan.wireless.uikit.view.CommonDialog;
import com.milavan.wireless.utils.PermissionRationUtil;
import com.milavan.wireless.utils.ToastUtil;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXModuleAnno;

import java.util.HashMap;

/**
 * 日历API
 */
public class CNHybridCalendar extends WXModule {
    /**
     * These are the calendarResult values sent to script; the reply's own status flag is true for
     * each of them.
     */
    private static final String RESULT_VALUE_FAILED = "failed";
    private static final String RESULT_VALUE_SUCCESS = "succeed";
    private static final String RESULT_VALUE_NO_CALENDAR_ACCOUNT = "nocalendar";//无日历账户
    private static final String RESULT_VALUE_NO_PERMISSION = "unauthorized";//无权限
    private static final String RESULT_VALUE_SAVE_FAILED = "savefail";//保存失败

    /**
     * 添加日历事件（需判断日历权限）
     *
     * @param objectParams 日历事件参数
     * @param callback     回调
     */
    @WXModuleAnno
    public void addEvent(String objectParams, final String callback) {
        try {
            final CalendarEventModel eventModel = JSON.parseObject(objectParams, CalendarEventModel.class);

            // A null model answers "failed" immediately, without asking for permission.
            if (eventModel == null) {
                handleCalendarEventResponse(callback, RESULT_VALUE_FAILED);
                return;
            }

            // On this path addEvent returns without replying; the callback is answered later by
            // whichever permission runnable runs.
            PermissionRequest.with(mWXSDKInstance.getContext(), new String[]{Manifest.permission.READ_CALENDAR,
                    Manifest.permission.WRITE_CALENDAR})
                    .rationale("“青橙”想访问您的日历\n开奖及时提醒避免错过")
                    .onDenied(new Runnable() {
                        @Override
                        public void run() {
                            //授权失败
                            ToastUtil.show(mWXSDKInstance.getContext(), "请在设置中开启日历读写权限后再试");
                            // A plain denial shows a toast and answers "unauthorized".
                            handleCalendarEventResponse(callback, RESULT_VALUE_NO_PERMISSION);
                        }
                    }).onGranted(new Runnable() {
                @Override
                public void run() {
                    //授权成功
                    handleCalendarEvent(eventModel, callback);
                }
            }).onDeniedForever(new Runnable() {
                @Override
                public void run() {
                    //触发弹层
                    new CommonDialog.Builder(mWXSDKInstance.getContext())
                            .setCancelable(false)
                            .setMessage("请在设置中开启日历读写权限后再试")
                            .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    PermissionRationUtil.gotoPermissionSetting(mWXSDKInstance.getContext());
                                }
                            }).setNegativeButton("取消", null).create().show();

                    // The reply goes out right after the dialog is shown, not after the user
                    // chooses. Opening the settings screen does not retry the insert.
                    handleCalendarEventResponse(callback, RESULT_VALUE_NO_PERMISSION);
                }
            }).execute();
        } catch (Exception e) {
            // This covers parse errors and any failure while building or starting the permission
            // request.
            handleCalendarEventResponse(callback, RESULT_VALUE_FAILED);
        }
    }


    /**
     * 日历添加数据
     *
     * @param eventModel
     * @param callback   回调函数
     */
    private void handleCalendarEvent(CalendarEventModel eventModel, String callback) {
        if (eventModel == null) {
            handleCalendarEventResponse(callback, RESULT_VALUE_FAILED);
            return;
        } else {
            try {
                // A null or empty title answers "failed" before any date is parsed.
                if (TextUtils.isEmpty(eventModel.title)) {
                    handleCalendarEventResponse(callback, RESULT_VALUE_FAILED);
                    return;
                }

                // startDate and endDate must be decimal integer strings. A null or non-numeric
                // value throws NumberFormatException, and the catch below answers "failed".
                long beginTime = Long.parseLong(eventModel.startDate);
                long endTime = Long.parseLong(eventModel.endDate);

                String strTitle = eventModel.title;
                String des = eventModel.note;
                long[] beforeTime = null;
                //提醒时间
                if (eventModel.alarmDates != null) {
                    beforeTime = new long[eventModel.alarmDates.length];

                    for (int i = 0; i < eventModel.alarmDates.length; i++) {
                        beforeTime[i] = Long.valueOf(eventModel.alarmDates[i]);
                    }
                }
                int result = CalendarEventInserter.insertEvent(mWXSDKInstance.getContext(), strTitle, des, beginTime, endTime, beforeTime);
                handleCalendarEventResult(result, callback);
            } catch (Exception ne) {
                handleCalendarEventResponse(callback, RESULT_VALUE_FAILED);
            }
        }
    }

    /**
     * 日历结果处理
     *
     * @param result
     * @param callback
     */
    private void handleCalendarEventResult(int result, String callback) {
        // Codes -1, -3, -4 and -5 map to the failure strings. Code 1 and any other code, including
        // 0 or -2, map to "succeed". For example, a result of -5 sends
        // {"calendarResult":"nocalendar"}.
        switch (result) {
            case -1:
                //获取授权失败
                handleCalendarEventResponse(callback, RESULT_VALUE_NO_PERMISSION);
                break;
            case -3:
                handleCalendarEventResponse(callback, RESULT_VALUE_FAILED);
                break;
            case -4:
                handleCalendarEventResponse(callback, RESULT_VALUE_SAVE_FAILED);
                break;
            case -5:
                handleCalendarEventResponse(callback, RESULT_VALUE_NO_CALENDAR_ACCOUNT);
                break;
            case 1:
                handleCalendarEventResponse(callback, RESULT_VALUE_SUCCESS);
                break;
            default:
                handleCalendarEventResponse(callback, RESULT_VALUE_SUCCESS);
                break;

        }
    }

    /**
     * 日历回调
     *
     * @param callback
     */
    private void handleCalendarEventResponse(String callback, String result) {
        // The map holds a single entry, so the reply payload is the one calendarResult string.
        HashMap<String, String> map = new HashMap<>();
        map.put("calendarResult", result);

        WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(), callback,
                CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, map, null, true, null));
    }

}
