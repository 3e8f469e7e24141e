package com.milavan.wireless.components.agoo;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

public class DismissIntentHelper {
    public transient static volatile IpChange $ipChange;



    /**
     * Sends a broadcast to NotificationDismissReceiver; the id extra is set only when id is
     * non-empty.
     */
    public static PendingIntent createDismissPendingIntent(Context context,String id){
        if ($ipChange instanceof IpChange){
            return (PendingIntent)$ipChange.ipc$dispatch("9a7c78aa", new Object[]{context, id});
        }
        Intent dismissIntent = new Intent(context, NotificationDismissReceiver.class);
        dismissIntent.setAction("com.milavan.wireless.notification_dismiss");
        if (!TextUtils.isEmpty(id)){
            dismissIntent.putExtra("id",id);
        }
        // The request code follows the id, so each message's pending intent keeps its own id (extras
        // alone do not tell pending intents apart). FLAG_ONE_SHOT lets it be sent only once.
        int requestCode = id == null ? 3 : id.hashCode();
        return PendingIntent.getBroadcast(context,
                requestCode, dismissIntent, PendingIntent.FLAG_ONE_SHOT);
    }
}
