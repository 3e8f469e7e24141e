/*
 * Turns a broadcast carrying a serialized NotificationModel into a system notification. onReceive
 * drops models without a message and fills in a fixed default title. It then picks the tap target
 * from actionURL: the app's launch intent when the URL is empty, the URL itself when it is already
 * an app route, a weex page route carrying the URL for weex links, or a web view route carrying
 * URL and title otherwise. A static counter shared across receives gives each notification its own
 * id.
 */
package com.milavan.wireless.components.hybrid.weex;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.taobao.windvane.fragment.WVWebViewFragment;
import android.text.TextUtils;

import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.wireless.components.hybrid.model.NotificationModel;
import com.milavan.wireless.ggcompat.R;

public class NotificationReceiver extends BroadcastReceiver {
    /**
     * Static so it outlives single receiver instances within the process; it is bumped once per
     * posted notification, so the first one gets 10000001.
     */
    private static int notificationId = 10000000;

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationModel notificationModel = (NotificationModel) intent.getSerializableExtra("notification");
        // A broadcast without the extra, or with an empty message, has nothing to show, so it
        // posts nothing.
        if (notificationModel == null || TextUtils.isEmpty(notificationModel.message)) {
            return;
        }
        if (TextUtils.isEmpty(notificationModel.title)) {
            notificationModel.title = "快递小助手";
        }
        Intent notifyIntent = new Intent(Intent.ACTION_VIEW);
        String actionURL = notificationModel.actionURL;
        if (TextUtils.isEmpty(actionURL)) {
            // If the package has no launch intent, the bare ACTION_VIEW intent without data is
            // kept as the tap target.
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (launchIntent != null) {
                notifyIntent = launchIntent;
            }
        } else if (actionURL.contains("guoguo://go")) {
            notifyIntent.setData(Uri.parse(actionURL));
        } else if (actionURL.contains("navtype=weex")) {
            Bundle bundle = new Bundle();
            bundle.putString(CNWXConstant.WEEX_LOADING_URL, notificationModel.actionURL);
            notifyIntent.putExtras(bundle);
            notifyIntent.setData(Uri.parse("guoguo://go/weex/weexPage"));
        } else {
            Bundle bundle = new Bundle();
            bundle.putString(WVWebViewFragment.URL, notificationModel.actionURL);
            bundle.putString("title", notificationModel.title);
            notifyIntent.putExtras(bundle);
            notifyIntent.setData(Uri.parse("guoguo://go/windvane_go"));
        }

        // Extras are not part of PendingIntent identity, so each notification takes its own id as
        // request code; FLAG_UPDATE_CURRENT then leaves the extras of earlier notifications alone.
        PendingIntent intentBuy = PendingIntent.getActivity(context, notificationId + 1,
                notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager nManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // 设置通知
        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                context);
        builder.setContentTitle(notificationModel.title)
                .setContentText(notificationModel.message)
                .setContentIntent(intentBuy)
                .setTicker(notificationModel.message)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.ic_launcher);
        Notification notification = builder.build();
        // Incremented only after the PendingIntent is built, so the notification id equals the
        // request code used above; with the counter at 10000000, both are 10000001.
        notificationId++;
        nManager.notify(notificationId, notification);

    }
}
