/*
 * Process-wide LooperQueue on the main looper, created lazily under the class lock by getInstance;
 * since equality goes by looper, it equals any LooperQueue built on the main looper.
 */
package com.taobao.android.dispatchqueue.queue;

import android.os.Looper;

import com.taobao.android.dispatchqueue.Queue;

/**
 * UI线程队列
 */
public class MainQueue extends LooperQueue {
    private static Queue instance;

    public synchronized static Queue getInstance() {
        if (instance == null) {
            instance = new MainQueue();
        }
        return instance;
    }

    private MainQueue() {
        super(Looper.getMainLooper());
    }

    @Override
    public int getPriority() {
        return Integer.MAX_VALUE;
    }
}
