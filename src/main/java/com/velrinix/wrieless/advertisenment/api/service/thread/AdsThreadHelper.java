package com.velrinix.wrieless.advertisenment.api.service.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * Where the ad service runs its work: tasks of one key one after another, other work on the
 * shared pool, and UI work on the main thread.
 */
public class AdsThreadHelper {

    private static final QueuePoolExecutor<String> sQueueExecutor =
            new QueuePoolExecutor<String>(EasyThreadPoolExecutor.orderExecutor);

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    public static void execute(String key, Runnable runnable) {
        sQueueExecutor.submit(key, runnable);
    }

    public static void runInBackground(Runnable runnable) {
        EasyThreadPoolExecutor.concurrentExecutor.execute(runnable);
    }

    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            sMainHandler.post(runnable);
        }
    }
}
