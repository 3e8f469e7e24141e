/*
 * Runs a tagged runnable once on the main thread through MainQueue, either at once or after a
 * delay, and keeps the returned Future so the run can be cancelled. Pause and resume only log a
 * warning.
 */
package com.milavan.wireless.concurrent;

import android.support.annotation.NonNull;
import android.util.Log;

import java.util.concurrent.Future;

/**
 * 主线程上执行的Task，支持任务取消功能
 */
public class UiTask implements ITask {
    private static final String TAG = "UiTask";
    @NonNull
    private TaggedRunnable runnable;
    private Future future = null;
    private int delayMillis = 0;

    private UiTask() {
    }

    public UiTask(@NonNull TaggedRunnable pRunnable, int pDelayMillis) {
        runnable = pRunnable;
        delayMillis = pDelayMillis;
    }

    public UiTask(@NonNull TaggedRunnable runnable) {
        this(runnable, 0);
    }

    public Future start() {
        // A delay of zero or less takes the immediate post path.
        if (delayMillis > 0) {
            future = MainQueue.getInstance().postDelayed(runnable, delayMillis);
        } else {
            future = MainQueue.getInstance().post(runnable);
        }
        // Calling start again posts the runnable again. Only the newest Future is kept for cancel.
        return future;
    }

    @Override
    public void pause() {
        Log.w(TAG, "Not support for pause.");
    }

    @Override
    public void resume() {
        Log.w(TAG, "Not support for resume.");
    }

    @Override
    public void cancel() {
        if (future == null) {
            Log.w(TAG, "Failed to cancel this task, it might not start.");
            return;
        }

        if (!future.isCancelled()) {
            // false never interrupts a body that is already running. Because this Future is a
            // FutureHandlerTask, a post that is still pending is also removed from the main queue.
            future.cancel(false);
        }
    }

    @Override
    public boolean isPaused() {
        Log.w(TAG, "Not support for pause.");
        return false;
    }

    @Override
    public boolean isCancelled() {
        // A task that was never started reports itself as cancelled.
        if (future == null) {
            Log.w(TAG, "Failed to cancel this task, it might not start.");
            return true;
        }
        return future.isCancelled();
    }

    @Override
    public boolean supportCancel() {
        return true;
    }

    @Override
    public boolean supportPause() {
        return false;
    }

    @Override
    public boolean supportResume() {
        return false;
    }
}
