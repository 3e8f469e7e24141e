package com.milavan.wireless.dpl.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the UI thread of the design system's views: at once when already there, else
 * posted to the main looper.
 */
public class ThreadUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static boolean isOnUiThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void runOnUiThread(Runnable runnable) {
        if (isOnUiThread()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
