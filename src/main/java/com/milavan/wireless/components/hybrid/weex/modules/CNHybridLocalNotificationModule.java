/*
 * Schedules a local notification at a time given by a Weex page. The parsed model is checked and
 * given a default title when none is set. It is then packed into a Bundle as a Serializable and
 * attached to a broadcast Intent for NotificationReceiver. AlarmManager fires that broadcast at
 * the model's timestamp, waking the device if needed. The callback reports success once the alarm
 * is set, not when it fires.
 */
package com.milavan.wireless.components.hybrid.weex.modules;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.wireless.components.hybrid.model.NotificationModel;
import com.milavan.wireless.components.hybrid.weex.NotificationReceiver;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXModuleAnno;

import java.util.Calendar;

public class CNHybridLocalNotificationModule extends WXModule {

    /**
     * Public key for the model in the intent extras, so code reading the broadcast can use the
     * same key.
     */
    public static final String EXT_NOTIFICATION = "notification";

    @WXModuleAnno
    public void scheduleLocalNotification(String parameters, String callback, JSCallback jsCallback) {
        try {
            NotificationModel notificationModel = JSON.parseObject(parameters, NotificationModel.class);
            // A missing model or an empty message gets the failure callback before anything is
            // scheduled.
            if (null == notificationModel || TextUtils.isEmpty(notificationModel.message)) {
                WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(), callback, CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, null, null, false, null));
                return;
            }
            if (TextUtils.isEmpty(notificationModel.title)) {
                // An empty title is filled in place on the model, so the default is what gets
                // serialized into the intent.
                notificationModel.title = "示例";
            }
            Calendar now = Calendar.getInstance();
            // The timestamp is taken as milliseconds since the epoch, which matches the wall-clock
            // base of RTC_WAKEUP. The Calendar only carries this value.
            now.setTimeInMillis(notificationModel.timestamp);

            AlarmManager manager = (AlarmManager) mWXSDKInstance.getContext().getSystemService(Context.ALARM_SERVICE);

            Intent intent = new Intent(mWXSDKInstance.getContext(), NotificationReceiver.class);
            Bundle bundle = new Bundle();
            // The model is stored under EXT_NOTIFICATION so the receiver can read it back from the
            // intent extras.
            bundle.putSerializable(EXT_NOTIFICATION, notificationModel);
            intent.putExtras(bundle);
            // The request code is taken from the fire time, so schedules for different times get
            // distinct PendingIntents. A schedule for the same time replaces the earlier alarm, and
            // FLAG_UPDATE_CURRENT replaces its extras.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(mWXSDKInstance.getContext(), (int) now.getTimeInMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // With set(), a trigger time in the past fires right away, and on newer Android
            // versions delivery may be later than the exact time.
            manager.set(AlarmManager.RTC_WAKEUP, now.getTimeInMillis(), pendingIntent);
            WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(), callback, CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, null, null, true, null));
            return;
        } catch (Exception e) {

        }
        // Failure path, taken when parsing, the system service lookup or scheduling threw.
        WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(), callback, CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, null, null, false, null));
    }

}
