/*
 * Bridges a React Native addEvent call to the device calendar. It first requests calendar read and
 * write permissions, and only when they are granted does it parse the parameters into a
 * CalendarEventModel. It then converts the start, end and alarm times from strings to longs and
 * hands them to CalendarEventUtil.addCalendarEvent. Every outcome, including denial and errors,
 * goes to the JS callback as a success payload whose calendarResult string tells what happened.
 * Callers must therefore read that string, not the success flag.
 */
package com.milavan.wireless.components.hybrid.rn.modules;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.milavan.commonlibrary.utils.CalendarEventUtil;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.components.hybrid.model.CalendarEventModel;
import com.milavan.wireless.components.hybrid.rn.RNParamParserUtils;
import com.milavan.wireless.runtimepermission.PermissionUtil;
import com.milavan.wireless.uikit.view.CustomDialog;
import com.milavan.wireless.utils.PermissionRationUtil;
import com.milavan.wireless.utils.ToastUtil;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

public class RNHybridCalendarModule extends ReactContextBaseJavaModule {
    /**
     * Values sent back to JS under calendarResult; one of them is chosen for every outcome.
     */
    private static final String RESULT_VALUE_SUCCESS = "succeed";
    private static final String RESULT_VALUE_FAILED = "failed";
    private static final String RESULT_VALUE_NO_PERMISSION = "unauthorized";
    private static final String RESULT_VALUE_NO_CALENDAR_ACCOUNT = "nocalendar";
    private static final String RESULT_VALUE_SAVE_FAILED = "savefail";

    public RNHybridCalendarModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void addEvent(final ReadableMap param, final Callback callback) {
        // The permission result arrives through whichever of the denied, granted or
        // never-ask-again runnables fires, and each of them answers the callback. This catch
        // covers exceptions thrown while the request is built and started.
        try {
            //日历权限
            PermissionUtil.request(getCurrentActivity(), new String[]{"android.permission.READ_CALENDAR",
                    "android.permission.WRITE_CALENDAR"}).setRationale("“示例应用”想访问您的日历\n开奖及时提醒避免错过").onDenied(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show(getCurrentActivity(), "请在设置中开启日历读写权限后再试");
                    // Denial is still reported with success true, carrying unauthorized.
                    callbackSuccessResult(callback, RESULT_VALUE_NO_PERMISSION);
                }
            }).onGranted(new Runnable() {
                @Override
                public void run() {
                    handleCalendarEvent(param.toString(), callback);
                }
            }).onNeverAskAgain(new Runnable() {
                @Override
                public void run() {
                    // Shows a non-cancelable dialog whose positive button opens the app's
                    // permission settings. The callback is then answered at once with
                    // unauthorized, without waiting for the user's choice.
                    new CustomDialog.Builder(getCurrentActivity()).setCancelable(false)
                            .setMessage("请在设置中开启日历读写权限后再试")
                            .setPositiveButtonText("去设置", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    PermissionRationUtil.gotoPermissionSetting(getCurrentActivity());
                                }
                            }).setNegativeButtonText("取消", null).create().show();
                    callbackSuccessResult(callback, RESULT_VALUE_NO_PERMISSION);
                }
            }).execute();
        } catch (Exception e) {
            callbackSuccessResult(callback, RESULT_VALUE_FAILED);
        }
    }

    private void handleCalendarEvent(String paramString, final Callback callback) {
        // An empty parameter string is answered with failed before any parsing.
        if (TextUtils.isEmpty(paramString)) {
            callbackSuccessResult(callback, RESULT_VALUE_FAILED);
            return;
        }
        try {
            final CalendarEventModel tmpModel = RNParamParserUtils.parseObject(paramString, CalendarEventModel.class);
            // If parsing yields null, reading title throws and the catch reports failed. A missing
            // or empty title also gives failed.
            if (TextUtils.isEmpty(tmpModel.title)) {
                callbackSuccessResult(callback, RESULT_VALUE_FAILED);
                return;
            }
            // Start and end must be decimal strings of long values; for example "12345" becomes
            // 12345L. A missing or non-numeric value throws and is reported as failed.
            long eventStartTime = Long.parseLong(tmpModel.startDate);
            long eventEndTime = Long.parseLong(tmpModel.endDate);
            long[] alarmArr = null;
            // alarmArr stays null when no alarm dates are given. Otherwise each string is parsed
            // in order, and one bad entry fails the whole event.
            if (tmpModel.alarmDates != null) {
                alarmArr = new long[tmpModel.alarmDates.length];
                for (int i = 0; i < tmpModel.alarmDates.length; i++) {
                    alarmArr[i] = Long.valueOf(tmpModel.alarmDates[i]);
                }
            }
            int addResult = CalendarEventUtil.addCalendarEvent(getCurrentActivity(),
                    tmpModel.title, tmpModel.note, eventStartTime, eventEndTime, alarmArr);

            // The integer returned by the calendar utility is translated into a calendarResult
            // string.
            handleCalendarEventResult(addResult, callback);
        } catch (Exception e) {
            callbackSuccessResult(callback, RESULT_VALUE_FAILED);
        }
    }

    private void handleCalendarEventResult(int resultCode, Callback callback) {
        if (null == callback) {
            return;
        }
        // Codes map as 1 to succeed, -1 to unauthorized, -3 to failed, -4 to savefail and -5 to
        // nocalendar. Any other code, such as 0 or -2, falls to the default and is also reported
        // as succeed.
        switch (resultCode) {
            case 1:
                callbackSuccessResult(callback, RESULT_VALUE_SUCCESS);
                break;
            case -1:
                callbackSuccessResult(callback, RESULT_VALUE_NO_PERMISSION);
                break;
            case -3:
                //其它报错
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

    /**
     * A null callback is ignored. Otherwise the result string is wrapped as data under
     * calendarResult, with success always true.
     */
    private void callbackSuccessResult(Callback callback, String result) {
        if (null == callback) {
            return;
        }
        WritableMap successMap = new WritableNativeMap();
        successMap.putString("calendarResult", result);
        callback.invoke(ProtocolHelper.getCallbackData(true, successMap, null));
    }

    @Override
    public String getName() {
        return "CNHybridCalendar";
    }
}
