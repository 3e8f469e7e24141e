package com.milavan.commonlibrary.navigation;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.Window;

/**
 * The page's status bar: its colour (when tinting is on), light or dark icons, and its height.
 */
public class SystemBarTintManager {

    /** The light/dark icon mode was set the standard (Android 6+) way. */
    public static final int MODE_ANDROID_M = 3;

    private final Activity activity;
    private final SystemBarConfig config;
    private boolean tintEnabled;

    public SystemBarTintManager(Activity activity) {
        this.activity = activity;
        this.config = new SystemBarConfig(activity.getResources());
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        tintEnabled = enabled;
    }

    public void setStatusBarTintColor(int color) {
        Window window = activity.getWindow();
        if (tintEnabled && window != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(color);
        }
    }

    public void setStatusBarTintResource(int colorRes) {
        setStatusBarTintColor(activity.getResources().getColor(colorRes));
    }

    public SystemBarConfig getConfig() {
        return config;
    }

    /** Dark icons on a light status bar; MODE_ANDROID_M when set, 0 when the system can't. */
    public static int StatusBarLightMode(Activity activity) {
        return setLightIcons(activity, true);
    }

    /** Light icons on a dark status bar; MODE_ANDROID_M when set, 0 when the system can't. */
    public static int StatusBarDarkMode(Activity activity) {
        return setLightIcons(activity, false);
    }

    /** Gives the page dark status bar icons, as MIUI pages expect. */
    public static void resolveMIUIStatusBar(Activity activity) {
        StatusBarLightMode(activity);
    }

    private static int setLightIcons(Activity activity, boolean darkIcons) {
        if (activity == null || activity.getWindow() == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return 0;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = darkIcons ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
        return MODE_ANDROID_M;
    }

    /**
     * The system bar sizes.
     */
    public static class SystemBarConfig {
        private final int statusBarHeight;

        SystemBarConfig(Resources resources) {
            int id = resources.getIdentifier("status_bar_height", "dimen", "android");
            statusBarHeight = id > 0 ? resources.getDimensionPixelSize(id) : 0;
        }

        public int getStatusBarHeight() {
            return statusBarHeight;
        }
    }
}
