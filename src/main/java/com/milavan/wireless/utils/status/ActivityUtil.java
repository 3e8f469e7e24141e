/*
 * Holds two fully qualified activity-name constants and a helper that logs two activity names and
 * reports whether the first contains the second.
 */
package com.milavan.wireless.utils.status;

import com.milavan.log.MilavanLog;

public class ActivityUtil {

    private static final String TAG = "ActivityUtil";

    public static final String LOGISTIC_ACTIVITY_NAME = "com.milavan.wireless/com.taobao.milavan.logistic.ui.view" +
            ".LogisticDetailActivity";


    public static final String PICK_UP_FULL_SCREEN_NAME = "com.milavan.wireless/.pickup.view.activity" +
            ".PickUpActivity";

    /**
     * 通过当前activity名判断该activity是否在前台展示
     */
    public static boolean isTopActivity(String activity,String topActivity) {
        try {
            MilavanLog.i(TAG,"activity "+activity +"top activity :"+topActivity);
            // This is a plain substring test, so a short topActivity matches any longer name that
            // contains it; a null argument throws NullPointerException, which the
            // SecurityException catch does not handle.
            return activity.contains(topActivity);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return false;
    }
}
