package com.milavan.wireless.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * Hands tasks to the UI thread.
 */
public class TaskDispatcher {
    private static volatile TaskDispatcher instance;

    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    private TaskDispatcher() {
    }

    public static TaskDispatcher getInstance() {
        if (instance == null) {
            synchronized (TaskDispatcher.class) {
                if (instance == null) {
                    instance = new TaskDispatcher();
                }
            }
        }
        return instance;
    }

    /** Runs the task on the UI thread: at once when called there, else posted to it. */
    public void postTaskToUIThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            uiHandler.post(task);
        }
    }
}
