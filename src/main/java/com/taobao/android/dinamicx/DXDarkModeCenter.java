/*
 * Reports whether the app is in dark mode and adapts colors and force-dark behavior for views.
 * Every member is static, so darkModeInterface is shared across the process. When it is set,
 * isDark, switchDarkModeColor and disableForceDark hand the decision to it. When it is absent,
 * they fall back to the platform configuration, the color unchanged, or the view's own force-dark
 * flag.
 */
package com.taobao.android.dinamicx;

import android.content.res.Configuration;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.view.View;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DXDarkModeCenter {
    public static final int DRAW_TYPE_NORMAL = 0;
    public static final int DRAW_TYPE_DARK_MODE = 1;
    public static final int DRAW_TYPE_FORCE_DARK = 2;
    static boolean darkModeSupported;
    static IDXDarkModeInterface darkModeInterface = null;
    @Retention(RetentionPolicy.SOURCE)
    public @interface DXDrawType {
    }

    public static boolean isDark() {
        // 如果库没被初始化的话默认返回非暗色模式
        if (DXEnvironment.getApplicationContext() == null) {
            return false;
        }
        if (hasDarkModeInterface()) {
            return darkModeInterface.isDark(DXEnvironment.getApplicationContext());
        } else {
            // uiMode packs several fields, so masking with UI_MODE_NIGHT_MASK keeps only the night
            // bits. For example, UI_MODE_NIGHT_YES combined with UI_MODE_TYPE_NORMAL still
            // compares equal to UI_MODE_NIGHT_YES.
            return (DXEnvironment.getApplicationContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        }
    }

    /**
     * 获取暗黑模式颜色。未设置暗黑模式接口时直接返回color
     */
    @ColorInt
    public static int switchDarkModeColor(int defaultColor, @ColorInt int color) {
        if (darkModeInterface != null) {
            return darkModeInterface.switchDarkModeColor(defaultColor, color);
        } else {
            return color;
        }
    }

    public static boolean isSupportDarkMode() {
        return darkModeSupported;
    }

    public static boolean hasDarkModeInterface() {
        return darkModeInterface != null;
    }

    /**
     * 关闭强制深色
     */
    public static void disableForceDark(View view) {
        if (hasDarkModeInterface()) {
            darkModeInterface.disableForceDark(view);
            return;
        }
        // setForceDarkAllowed exists only from API 29, so older devices do nothing here. When an
        // interface is set, it alone decides and the platform call is skipped.
        if (android.os.Build.VERSION.SDK_INT >= 29) {
            view.setForceDarkAllowed(false);
        }
    }
}
