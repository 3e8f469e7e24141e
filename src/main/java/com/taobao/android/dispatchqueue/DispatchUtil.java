/*
 * Static entry points for getting queues: a queue on a given Looper, the single main-thread queue,
 * and the queue the calling thread currently works for. While a submitted task is running, the
 * current queue comes from AbstractQueue's thread-local; otherwise a thread that has a Looper gets
 * a queue built on that looper.
 */
package com.taobao.android.dispatchqueue;

import android.os.Looper;

import com.taobao.android.dispatchqueue.queue.LooperQueue;
import com.taobao.android.dispatchqueue.queue.MainQueue;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 对外暴露的工具
 */
public final class DispatchUtil {
    /**
     *  创建指定的looper queue
     */
    @NotNull
    public static Queue createLooperQueue(@NotNull Looper looper) {
        // Each call builds a new LooperQueue, but LooperQueue equality goes by looper, so two
        // queues on one looper compare equal.
        return new LooperQueue(looper);
    }

    /**
     *  获得主线程的queue
     */
    @NotNull
    public static Queue getMainQueue() {
        return MainQueue.getInstance();
    }

    /**
     *  当前的queue
     */
    @Nullable
    public static Queue getCurrentQueue() {
        // Non-null only while a task submitted through AbstractQueue runs on this thread.
        Queue currentQueue = AbstractQueue.currentQueue.get();
        // Exceptions from the Looper lookups are swallowed, which leaves the thread-local value in
        // place, possibly null.
        try {
            if (currentQueue == null && Looper.myLooper() != null) {
                if (Looper.myLooper().equals(Looper.getMainLooper())) {
                    currentQueue = getMainQueue();
                } else {
                    currentQueue = createLooperQueue(Looper.myLooper());
                }
            }
        } catch (Exception e) {

        }
        return currentQueue;
    }

    /**
     *  获得当前的queue或者主线程queue
     */
    @NotNull
    public static Queue getCurrentOrMainQueue() {
        Queue queue = getCurrentQueue();
        // A thread with neither a running task nor a Looper falls back to the main queue.
        return queue == null ? getMainQueue() : queue;
    }

    /** The main thread's queue under its short name (the login calls run there). */
    @NotNull
    public static Queue a() {
        return getMainQueue();
    }
}
