package com.milavan.wireless.cnprefetch;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * The prefetch schedule's own background thread: tasks run there one after another, in order.
 */
public class TScheduleThreadManager {

    private static final TScheduleThreadManager INSTANCE = new TScheduleThreadManager();

    private HandlerThread handlerThread;
    private Handler handler;

    public static TScheduleThreadManager getInstance() {
        return INSTANCE;
    }

    public synchronized HandlerThread getHandlerThread() {
        if (handlerThread == null) {
            handlerThread = new HandlerThread("TSchedule");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        }
        return handlerThread;
    }

    public void execute(Runnable task) {
        getHandlerThread();
        handler.post(task);
    }
}
