/*
 * Runs tasks on the main thread after a fixed delay and keeps at most one pending task, because
 * each queued post cancels whatever this poster still has waiting.
 */
package com.milavan.wireless.packagelist.manager;

import android.os.Handler;
import android.os.Looper;

import com.android.alibaba.ip.runtime.IpChange;

public class MainThreadDelayPoster {
    public static transient volatile IpChange $ipChange;
    private final Handler mHandler;
    private final long timeout;

    private MainThreadDelayPoster(long timeout2) {
        // Bound to the main looper, so queued tasks run on the main thread whichever thread calls
        // post.
        this.mHandler = new Handler(Looper.getMainLooper());
        this.timeout = timeout2;
    }

    public static MainThreadDelayPoster createWithTimeout(long timeout2) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (MainThreadDelayPoster) ipChange.ipc$dispatch("21087b54", new Object[]{Long.valueOf(timeout2)}) : new MainThreadDelayPoster(timeout2);
    }

    public void post(Runnable runnable) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("dd609e25", new Object[]{this, runnable});
        } else if (!(Looper.getMainLooper() == Looper.myLooper() && this.timeout == 0)) {
            // Clears every earlier task on this handler, so rapid posts collapse into the last
            // one.
            this.mHandler.removeCallbacksAndMessages(null);
            this.mHandler.postDelayed(runnable, this.timeout);
        } else {
            runnable.run();
        }
    }
}
