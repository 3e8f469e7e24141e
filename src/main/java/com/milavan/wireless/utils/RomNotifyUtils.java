package com.milavan.wireless.utils;

import android.app.Activity;

/**
 * The notify-setting page's ROM hint: takes the user to where this phone's system lets the app
 * notify, the app's notification settings.
 */
public class RomNotifyUtils {

    private RomNotifyUtils() {
    }

    public static void navToSettingHelperUrl(Activity activity) {
        NotificationUtil.getInstance().jumpToSetPushPermissin(activity);
    }
}
