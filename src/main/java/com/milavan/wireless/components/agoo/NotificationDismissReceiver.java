package com.milavan.wireless.components.agoo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.taobao.agoo.TaobaoRegister;

/**
 * Told when the user swipes away a push notification (the dismiss intent of AgooDismissIntents and
 * DismissIntentHelper): reports the message, by its id, as dismissed to the push SDK.
 */
public class NotificationDismissReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !"com.milavan.wireless.notification_dismiss".equals(intent.getAction())) {
            return;
        }
        String id = intent.getStringExtra("id");
        if (!TextUtils.isEmpty(id)) {
            TaobaoRegister.dismissMessage(context, id, "");
        }
    }
}
