/* Stand-in for the crash SDK's scheduler on the calling thread's looper. */
package com.taobao.android.tcrash.scheduler;

import android.os.Handler;
import android.os.Looper;

public class LooperScheduler implements Scheduler {

    private final Handler handler;

    public LooperScheduler() {
        Looper looper = Looper.myLooper();
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    @Override
    public void schedule(Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }
}
