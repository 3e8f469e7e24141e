/*
 * Builds the one-shot broadcast PendingIntent that sends the notification_dismiss action to
 * NotificationDismissReceiver, carrying the message id when one is given.
 */
package com.milavan.wireless.components.agoo;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

public class AgooDismissIntents {
    public static transient volatile IpChange $ipChange;

    /**
     * A null id falls back to request code 3, so every id-less dismiss intent shares one
     * PendingIntent, and FLAG_ONE_SHOT lets each be sent only once.
     */
    public static PendingIntent buildDismissPendingIntent(Context context, String id) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (PendingIntent) ipChange.ipc$dispatch("53934883", new Object[]{context, id});
        }
        Intent intent = new Intent(context, NotificationDismissReceiver.class);
        intent.setAction("com.milavan.wireless.notification_dismiss");
        // The extra is added only for a non-empty id, so the receiver gets no id otherwise.
        if (!TextUtils.isEmpty(id)) intent.putExtra("id", id);
        // One request code per id: pending intents that differ only in extras are the same one.
        return PendingIntent.getBroadcast(context, id == null ? 3 : id.hashCode(), intent,
                PendingIntent.FLAG_ONE_SHOT);
    }

}
