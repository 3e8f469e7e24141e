package com.milavan.commonsharelibrary.utils;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Immersive status bar for the station pages: a translucent status bar, and dark status bar icons
 * on the systems (Flyme, MIUI) that offer them through their own window flags.
 */
public class StatusBarProxy {

    /** Lays the window under a translucent status bar; false where the system has none (before 4.4). */
    public static boolean setImmersedWindow(Window window) {
        if (window == null || Build.VERSION.SDK_INT < 19) {
            return false;
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        return true;
    }

    /** Flyme's dark status bar icons; false where the system has no such flag. */
    public static boolean setStatusBarDarkIconFlyme(Window window, boolean dark) {
        if (window == null) {
            return false;
        }
        try {
            WindowManager.LayoutParams lp = window.getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            meizuFlags.setInt(lp, dark ? (value | bit) : (value & ~bit));
            window.setAttributes(lp);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** MIUI's dark status bar icons; false where the system has no such flag. */
    public static boolean setStatusBarDarkIconMiui(Activity activity, boolean dark) {
        if (activity == null) {
            return false;
        }
        Window window = activity.getWindow();
        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            int darkMode = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
            Method setExtraFlags = window.getClass().getMethod("setExtraFlags", int.class, int.class);
            setExtraFlags.invoke(window, dark ? darkMode : 0, darkMode);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
