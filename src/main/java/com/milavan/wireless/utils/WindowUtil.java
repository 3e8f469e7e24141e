/*
 * Helpers that act on an Activity's window: hiding the soft keyboard, and dimming or restoring the
 * window by changing its alpha attribute. Restoring after dimming sets alpha back to 1.0.
 */
package com.milavan.wireless.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

/**
 * 该类的工具函数是处理Activity的Window
 */
public class WindowUtil {

    /**
     * Used when no level is given; at 0.3 the window is 30% opaque.
     */
    public static final float DEFAULT_BLUR_LEVEL = 0.3f;

    /**
     * 隐藏键盘
     */
    public static void hideSoftKeyBoard(Activity activity) {
        // The decor view is null until it exists, and a view without a window token is not
        // attached, so either case skips the hide.
        View decorView = activity.getWindow().peekDecorView();
        if (decorView != null && decorView.getWindowToken() != null) {
            InputMethodManager inputmanger = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
        }
    }

    /** 恢复正常背景 */
    public static void recoverBluredWindowBackground(Activity activity) {
        WindowManager.LayoutParams layoutParams = activity.getWindow()
                .getAttributes();
        layoutParams.alpha = 1.0f;
        // Changes to the attributes take effect only once passed back through setAttributes.
        activity.getWindow().setAttributes(layoutParams);
    }

    /** 以默认透明度设置Activity窗口 */
    public static void blurWindowBackground(Activity activity) {
        blurWindowBackground(activity, DEFAULT_BLUR_LEVEL);
    }

    /** 设置Activity窗口透明度 */
    public static void blurWindowBackground(Activity activity, float blurLevel) {

        WindowManager.LayoutParams layoutParams = activity.getWindow()
                .getAttributes();
        layoutParams.alpha = blurLevel;
        activity.getWindow().setAttributes(layoutParams);
    }

}
