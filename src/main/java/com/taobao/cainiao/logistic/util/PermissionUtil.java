package com.taobao.cainiao.logistic.util;

import android.app.Activity;
import android.content.Context;

import com.taobao.milavan.util.NotificationUtils;

/**
 * The logistic detail's name for the notification permission checks of NotificationUtils.
 */
public class PermissionUtil {

    public static boolean isNotificationEnabled(Context context) {
        return NotificationUtils.isNotificationEnabled(context);
    }

    public static void jumpToSetPushPermission(Activity activity) {
        NotificationUtils.jumpToNotificationSettings(activity);
    }
}
