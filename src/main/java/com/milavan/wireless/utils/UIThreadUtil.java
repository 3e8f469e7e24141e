/*
 * Keeps one lazily created Handler on the main looper and uses it to run tasks on the main thread.
 * A task runs immediately when the caller is already on the main thread, and is posted otherwise;
 * the delayed variant always posts.
 */
package com.milavan.wireless.utils;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;

public class UIThreadUtil {

    @Nullable
    private static  Handler sMainHandler;

    public static Handler getUIHandler() {
        // Fast path once the handler exists; the lock makes racing first callers create only one
        // handler.
        if (sMainHandler != null) return sMainHandler;
        synchronized (UIThreadUtil.class) {
            if (sMainHandler == null) {
                sMainHandler = new Handler(Looper.getMainLooper());
            }
        }
        return sMainHandler;
    }

    public static boolean isOnUiThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            // Runs synchronously, so the caller sees its effects as soon as the call returns.
            runnable.run();
        } else {
            getUIHandler().post(runnable);
        }
    }

    public static void runOnUiThread(Runnable runnable, long delayMillis) {
        // Always posted, even from the main thread, so the runnable never runs before the delay
        // has passed.
        getUIHandler().postDelayed(runnable, delayMillis);
    }

}
