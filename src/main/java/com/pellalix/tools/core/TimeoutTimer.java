/*
 * Runs a callback once, after a delay, on the given Looper's thread (the main one by default),
 * unless stop comes first. start posts a Runnable to the Handler. When it fires, it takes the
 * timer's monitor, and only if isCancel is still false does it mark timedOut and run the callback.
 * stop holds the same monitor, so it either lands first and suppresses the callback, or waits
 * until the callback has finished. After stop the callback reference is cleared, so a later start
 * posts nothing.
 */
package com.pellalix.tools.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 超时timer类
 */
public class TimeoutTimer {

    private AtomicBoolean timedOut = new AtomicBoolean(false);
    private Runnable timeoutCallback;
    private long timeoutMillis;

   private volatile boolean isCancel= false;

    private Runnable mTimeoutRunnable;
    private Handler mHandler;

    public TimeoutTimer(long timeoutMillis, Runnable timeoutCallback) {
        this(timeoutMillis, timeoutCallback, Looper.getMainLooper());
    }

    public TimeoutTimer(long timeoutMillis, Runnable timeoutCallback ,Looper looper) {
        this.timeoutMillis = timeoutMillis;
        this.timeoutCallback = timeoutCallback;
        mHandler = new Handler(looper);
    }

    /**
     * Checking and stopping under one lock means the callback cannot fire in between. True means
     * this stop prevented the timeout.
     */
    public synchronized boolean stopIfNotTimedOut() {
        boolean isTimedOut = isTimeout();
        stop();
        return !isTimedOut;
    }

    public boolean isTimeout() {
        return timedOut.get();
    }
    /**
     * 开始计时
     */
    public void start() {
        // A zero or negative delay posts nothing, so the callback never runs.
        if (timeoutCallback != null && timeoutMillis > 0) {
            mTimeoutRunnable = new Runnable() {
               @Override
                public void run() {
                    synchronized (TimeoutTimer.this) {
                        if (!isCancel) {
                            timedOut.set(true);
                            timeoutCallback.run();
                        }
                    }
                }
            };
            mHandler.postDelayed(mTimeoutRunnable, timeoutMillis);
        }
    }

    /**
     * 停止计时
     */
    public synchronized void stop() {
        isCancel = true;
        if(mTimeoutRunnable != null){
            mHandler.removeCallbacks(mTimeoutRunnable);
        }
        this.timeoutCallback = null;
        this.mTimeoutRunnable = null;
    }
}
