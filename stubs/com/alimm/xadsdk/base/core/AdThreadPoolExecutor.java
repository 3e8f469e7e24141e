// Stand-in for the ad SDK's (com.alimm.xadsdk) worker thread: runs the SDK's tasks, now or after a
// delay, one at a time off the main thread.
package com.alimm.xadsdk.base.core;

import android.os.Handler;
import android.os.HandlerThread;

public class AdThreadPoolExecutor {
    private static Handler sHandler;

    private static synchronized Handler handler() {
        if (sHandler == null) {
            HandlerThread thread = new HandlerThread("xad-worker");
            thread.start();
            sHandler = new Handler(thread.getLooper());
        }
        return sHandler;
    }

    public static void post(Runnable task) {
        handler().post(task);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        handler().postDelayed(task, delayMillis);
    }

    public static void removeTask(Runnable task) {
        if (task != null) {
            handler().removeCallbacks(task);
        }
    }
}
