/*
 * Shows app update download status as one system notification built from a custom layout. The
 * constructor creates the Notification, sets the logo and starting ticker, and checks once whether
 * the app may post notifications. Every show method does nothing when that check failed. All show
 * methods edit the same Notification object and post it under one fixed id, so each call replaces
 * the previous one. Icon, ticker and flags changed by one call carry over into later calls.
 */
package com.taobao.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.RemoteViews;

import com.taobao.update.framework.UpdateRuntime;

import java.io.File;
import java.lang.reflect.Method;

public class UpdateNotification {
    private Context context;
    private Notification notification;
    /**
     * Fixed id, so every notify call updates one entry instead of adding new ones.
     */
    private int notificationId = 34858;
    private NotificationManager notificationManager;
    /**
     * Computed once in the constructor; a permission change after construction is not seen.
     */
    private boolean enabled;

    public UpdateNotification(Context context) {
        this.context = context;
        this.notification = new Notification();
        this.notificationManager = (NotificationManager)this.context.getSystemService("notification");
        this.notification.contentView = new RemoteViews(this.context.getPackageName(), R.layout.update_notification);
        this.notification.contentView.setImageViewBitmap(R.id.update_notification_icon, BitmapFactory.decodeResource(this.context.getResources(), UpdateRuntime.logoResId));
        this.notification.icon = android.R.drawable.stat_sys_download;
        this.notification.tickerText = UpdateRuntime.getString(R.string.update_notification_start);
        // showWarning later overwrites this flags value; no other method resets it.
        this.notification.flags = 2;
        this.enabled = this.isNotificationAllowed();
    }

    public void showProgress(int progress) {
        if (this.enabled) {
            Intent intent = new Intent();
            this.notification.contentIntent = PendingIntent.getBroadcast(this.context, 0, intent, 268435456);
            // Example: progress 42 shows the downloading text followed by 42% and fills the bar to
            // 42 of a maximum of 100.
            this.notification.contentView.setTextViewText(R.id.update_notification_text, UpdateRuntime.getString(R.string.update_notification_downloading) + progress + "%");
            this.notification.contentView.setProgressBar(R.id.update_notification_progress, 100, progress, false);
            this.notificationManager.notify(this.notificationId, this.notification);
        }
    }

    public void showInstallReady(String saveFile) {
        if (this.enabled) {
            this.notification.icon = android.R.drawable.stat_sys_download_done;
            this.notification.tickerText = UpdateRuntime.getString(R.string.update_notification_finished);
            this.notification.contentView.setTextViewText(R.id.update_notification_text, UpdateRuntime.getString(R.string.update_notification_finished) + "，点击安装");
            this.notification.contentView.setProgressBar(R.id.update_notification_progress, 100, 100, false);
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setFlags(268435456);
            // Tapping the notification opens the saved file as an Android package through the VIEW
            // action.
            intent.setDataAndType(Uri.fromFile(new File(saveFile)), "application/vnd.android.package-archive");
            PendingIntent contentIntent = PendingIntent.getActivity(this.context, 0, intent, 134217728);
            this.notification.contentIntent = contentIntent;
            this.notificationManager.notify(this.notificationId, this.notification);
        }
    }

    public void showWarning(String erroMsg) {
        if (this.enabled) {
            // This flags value stays on the shared notification, so later progress updates keep
            // it.
            this.notification.flags = 16;
            this.notification.icon = android.R.drawable.stat_sys_warning;
            this.notification.tickerText = UpdateRuntime.getString(R.string.update_notification_fail);
            this.notification.contentView.setTextViewText(R.id.update_notification_text, UpdateRuntime.getString(R.string.update_notification_fail) + "，" + erroMsg);
            Intent intent = new Intent();
            PendingIntent contentIntent = PendingIntent.getBroadcast(this.context, 0, intent, 268435456);
            this.notification.contentIntent = contentIntent;
            this.notificationManager.notify(this.notificationId, this.notification);
        }
    }

    // 通过反射调用 AppOpsManager.checkOpNoThrow 检查通知权限
    private boolean isNotificationAllowed() {
        Object service = this.context.getSystemService("appops");

        try {
            Class clazz = service.getClass();
            Method checkOp = clazz.getDeclaredMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
            checkOp.setAccessible(true);
            // Calls checkOpNoThrow reflectively with op 11, the app's uid and its package name;
            // only a return value of 0 counts as allowed.
            Integer ret = (Integer)checkOp.invoke(service, 11, this.context.getApplicationInfo().uid, this.context.getPackageName());
            if (ret == 0) {
                return true;
            }
        } catch (Exception e) {
            // 检查失败时视为不允许
        }

        // Reached on a non-zero result or on any exception, including a missing method or a null
        // service, so notifications are then disabled.
        return false;
    }
}
