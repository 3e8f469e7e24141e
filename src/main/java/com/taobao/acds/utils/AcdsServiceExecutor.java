/*
 * Moves a Runnable off the main thread onto the shared executor; on any other thread it runs
 * inline.
 */
package com.taobao.acds.utils;

import android.os.Looper;

public class AcdsServiceExecutor {
    public static void execute(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            BeanFactory.getExecutor().execute(runnable);
        } else {
            runnable.run();
        }
    }
}
