// Stand-in for the Alimama ad SDK's worker: runs the SDK's tasks one after another on its own
// background thread, at once or after a delay in milliseconds.
package com.taobao.alimama.threads;

import android.os.Handler;
import android.os.HandlerThread;

public class AdThreadExecutor {

    private static Handler handler;

    private static synchronized Handler handler() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("AdThreadExecutor");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }

    public static void execute(Runnable task) {
        handler().post(task);
    }

    public static void execute(Runnable task, long delayMillis) {
        handler().postDelayed(task, delayMillis);
    }
}
