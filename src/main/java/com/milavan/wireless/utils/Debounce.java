package com.milavan.wireless.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Runs a task only after no newer task came for the same key during the delay: each call under a
 * key replaces the one still waiting.
 */
public class Debounce {

    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    private final Map<Object, ScheduledFuture<?>> pending = new ConcurrentHashMap<Object, ScheduledFuture<?>>();

    public void debounce(final Object key, final Runnable task, long delay, TimeUnit unit) {
        final ScheduledFuture<?>[] self = new ScheduledFuture<?>[1];
        synchronized (pending) {
            self[0] = scheduler.schedule(new Runnable() {
                @Override
                public void run() {
                    synchronized (pending) {
                        if (pending.get(key) == self[0]) {
                            pending.remove(key);
                        }
                    }
                    task.run();
                }
            }, delay, unit);
            ScheduledFuture<?> previous = pending.put(key, self[0]);
            if (previous != null) {
                previous.cancel(false);
            }
        }
    }

    public void shutdown() {
        scheduler.shutdownNow();
    }
}
