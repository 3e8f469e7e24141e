/*
 * Static helpers to hide the soft keyboard and to check whether the app's process is in the
 * foreground. The class cannot be instantiated.
 */
package com.milavan.wireless.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

/**
 * Usage: 系统工具类
 *
 */
public final class SystemUtils {

    private SystemUtils() {
    }

    /**
     * 如果输入法打开，则个自动隐藏
     *
     * @param context     上下文对象
     * @param ensureFocus 输入界面的焦点View
     */

    public static void hideSoftKeyBoard(Context context, View ensureFocus) {
        // "input_method" is the value of Context.INPUT_METHOD_SERVICE.
        InputMethodManager imm = (InputMethodManager) (context.getSystemService("input_method"));
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(ensureFocus.getApplicationWindowToken(), 0);
        }
    }

    /**
     * 应用是否在后台
     */
    public static boolean isAppBackground(Context context) {
        try {

            ActivityManager activityManager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                    .getRunningAppProcesses();
            // Scans the running processes for the one whose name equals the package name. A null
            // list throws inside the try and ends as false.
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                if (appProcess.processName.equals(context.getPackageName())) {
                    // Any importance other than FOREGROUND, for example VISIBLE or SERVICE, counts
                    // as background.
                    if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        // 后台运行
                        return true;
                    } else {
                        // 前台运行
                        return false;
                    }
                }
            }
        } catch (Throwable e) {
            // ignore exception
        }
        // Also reached when the process is not listed or an error occurs, so these cases report
        // foreground.
        return false;
    }

}
