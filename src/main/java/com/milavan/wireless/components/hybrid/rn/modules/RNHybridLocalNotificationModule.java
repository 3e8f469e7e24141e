/*
 * Schedules a local notification for React Native through AlarmManager. scheduleLocalNotification
 * parses the param into NotificationModel and fills in a default title when none is given. It then
 * sets an RTC_WAKEUP alarm at the model's timestamp, whose broadcast goes to NotificationReceiver
 * with the model in its extras.
 */
package com.milavan.wireless.components.hybrid.rn.modules;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.components.hybrid.model.NotificationModel;
import com.milavan.wireless.components.hybrid.rn.RNParamParserUtils;
import com.milavan.wireless.components.hybrid.weex.NotificationReceiver;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

import java.util.Calendar;

/**
 * @Desc Local Notification Module
 */
public class RNHybridLocalNotificationModule extends ReactContextBaseJavaModule {
    /**
     * Extras key under which the serialized NotificationModel is carried in the broadcast intent.
     */
    public static final String EXT_NOTIFICATION = "notification";

    public RNHybridLocalNotificationModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "CNHybridLocalNotification";
    }

    @ReactMethod
    public void scheduleLocalNotification(final ReadableMap param, final Callback callback) {
        // Without an activity, the method returns before parsing and the callback is not called.
        if (getCurrentActivity() == null) {
            return;
        }

        try {
            NotificationModel modelObject;
            modelObject = RNParamParserUtils.parseObject(param.toString(), NotificationModel.class);
            // A message is required. A null model or an empty message gets a failure callback.
            if (modelObject != null && !TextUtils.isEmpty(modelObject.message)) {
                if (TextUtils.isEmpty(modelObject.title)) {
                    modelObject.title = "包裹助手";
                }
                //add alarm and notification
                Calendar calendar = Calendar.getInstance();
                // The timestamp is read as epoch milliseconds, the unit that both setTimeInMillis
                // and RTC_WAKEUP use. A time in the past makes the alarm fire at once.
                calendar.setTimeInMillis(modelObject.timestamp);
                AlarmManager alarmManager = (AlarmManager) getCurrentActivity().getSystemService(Context.ALARM_SERVICE);
                Intent intent = new Intent(getCurrentActivity(), NotificationReceiver.class);
                Bundle bundle = new Bundle();
                // NotificationModel is stored as a Serializable, so it must remain Serializable
                // for this bundle call to compile.
                bundle.putSerializable(EXT_NOTIFICATION, modelObject);
                intent.putExtras(bundle);
                // The request code is taken from the fire time, so schedules for different
                // times get distinct PendingIntents. A schedule for the same time replaces the
                // earlier alarm, and FLAG_UPDATE_CURRENT replaces its extras.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(getCurrentActivity(), (int) calendar.getTimeInMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                // set is inexact on newer Android versions, so the system may defer delivery.
                alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
                callback.invoke(ProtocolHelper.getCallbackData(true, null, null));
            } else {
                callback.invoke(ProtocolHelper.getCallbackData(false, null, null));
            }
        } catch (Exception e) {
            // Any failure in parsing, the system service lookup or the alarm setup is answered as
            // a failure.
            callback.invoke(ProtocolHelper.getCallbackData(false, null, null));
        }

    }
}
