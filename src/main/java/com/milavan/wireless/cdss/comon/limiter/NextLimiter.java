package com.milavan.wireless.cdss.comon.limiter;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs what is submitted under a key at most once per interval (ms), on the main thread: the
 * first submission at once, later ones within the interval once it ends, only the newest of them.
 */
public class NextLimiter {

    private final long intervalMs;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Long> lastRun = new HashMap<String, Long>();
    private final Map<String, Runnable> pending = new HashMap<String, Runnable>();

    public NextLimiter(long intervalMs) {
        this.intervalMs = intervalMs;
    }

    public synchronized void submit(final String key, Runnable runnable) {
        boolean scheduled = pending.containsKey(key);
        pending.put(key, runnable);
        if (scheduled) {
            return;
        }
        Long last = lastRun.get(key);
        long wait = last == null ? 0 : Math.max(0, last + intervalMs - SystemClock.uptimeMillis());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Runnable next;
                synchronized (NextLimiter.this) {
                    next = pending.remove(key);
                    lastRun.put(key, SystemClock.uptimeMillis());
                }
                if (next != null) {
                    next.run();
                }
            }
        }, wait);
    }
}
