/*
 * Checks whether the app may post notifications, and opens the system's application details
 * settings page for the calling activity's package, showing a toast if that page cannot be
 * started. openNotificationSetting only forwards to jumpToNotificationSettings.
 */
package com.taobao.milavan.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;

import com.android.alibaba.ip.runtime.IpChange;

import com.milavan.wireless.utils.ToastUtil;
import unnamed.LogUtil2;

public class NotificationUtils {
    public static transient volatile IpChange $ipChange;

    public static boolean isNotificationEnabled(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((boolean) ipChange.ipc$dispatch("41c79df5",
                    new Object[]{context}));
        } else {
            if (context == null) {
                // A null context is reported as enabled, so callers that prompt only on false will
                // not prompt.
                return true;
            }

            return NotificationManagerCompat.from(context).areNotificationsEnabled();
        }
    }

    public static void jumpToNotificationSettings(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7b356ab1",
                    new Object[]{activity});
        } else {
            try {
                Uri uri = Uri.parse("package:" + activity.getPackageName());
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Any exception, such as ActivityNotFoundException when nothing handles this
                // intent, is caught below and becomes a log line and a toast.
                activity.startActivity(intent);
            } catch (Exception e) {
                LogUtil2.i("logistic_detail_tag",
                        "jumpToSetPushPermissin failed");
                ToastUtil.show(activity, "无法跳转到通知页面，请手动进入设置-通知里打开通知");
            }
        }
    }

    /** The same settings page, under the name the JS bridge uses. */
    public static void openNotificationSetting(Activity activity) {
        jumpToNotificationSettings(activity);
    }
}
