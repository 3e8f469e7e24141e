/*
 * Lets a task run at most once per key within a time window. submit runs the task on the caller's
 * thread if its key is not pending, marks the key pending, and queues a DelayedItem that expires
 * after the window. A daemon worker thread per instance takes expired items from the DelayQueue
 * and clears their keys. pendingKeys is shared by callers and the worker under one ReentrantLock.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.DelayQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

public class KeyedRateLimiter {

    private final ReentrantLock lock = new ReentrantLock();

    private final Set<Object> pendingKeys = new HashSet<Object>();

    private final DelayQueue<DelayedItem<Object>> delayQueue = new DelayQueue<DelayedItem<Object>>();
    private final Thread worker;

    private final int limitMillis;

    public KeyedRateLimiter() {
        this(1000);
    }

    /**
     * Each instance starts its own daemon thread, so the worker never keeps the JVM alive.
     */
    public KeyedRateLimiter(int timeoutMills) {
        this.limitMillis = timeoutMills;
        worker = new Thread(newWorker(delayQueue, pendingKeys, lock));
        worker.setDaemon(true);
        worker.setName("NextLimiter-DaemonThread");
        worker.start();
    }

    /**
     * Blocks in take until the earliest item's delay has elapsed, then releases that key;
     * interruption ends the loop.
     */
    private static Runnable newWorker(final DelayQueue<DelayedItem<Object>> delayQueue,
            final Set<Object> pendingKeys, final ReentrantLock lock) {
        return new Runnable() {
            @Override
            public void run() {
                while (!Thread.currentThread().isInterrupted()) {
                    try {
                        consumeNext();
                    } catch (InterruptedException e) {
                        break;
                    }
                }
            }

            private void consumeNext() throws InterruptedException {
                DelayedItem<Object> item = delayQueue.take();
                if (item != null) {
                    final Object key = item.getData();
                    lock.lock();
                    try {
                        pendingKeys.remove(key);
                    } finally {
                        lock.unlock();
                    }
                }
            }

        };
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        try {
            worker.interrupt();
        } catch (Exception ignore) {
        }
    }

    public void submit(Object key, Runnable runnable) {
        submitWithTimeout(key, runnable, this.limitMillis);
    }

    private void submitWithTimeout(Object key, Runnable task, int timeoutMills) {
        submitInternal(key, task, new ExpiryTask(key, timeoutMills, delayQueue));
    }

    /**
     * Re-opens a key before its window ends.
     */
    public void release(Object key) {
        final ReentrantLock lock = this.lock;
        lock.lock();
        try {
            pendingKeys.remove(key);
        } finally {
            lock.unlock();
        }
    }

    private void submitInternal(Object key, Runnable runnable, ExpiryTask expiryTask) {
        final ReentrantLock lock = this.lock;
        // Runs only if the key is not already pending; the key is released after the timeout
        boolean shouldExecute;
        lock.lock();
        try {
            // The check and the add happen under one lock, so two threads submitting the same key
            // cannot both run.
            shouldExecute = !pendingKeys.contains(key);
            if (shouldExecute) {
                pendingKeys.add(key);
            }
        } finally {
            lock.unlock();
        }


        // The expiry is queued before the task runs, so the window starts at submission. For
        // example, with 1000 ms a second submit 300 ms later is skipped, while one after 1000 ms
        // runs once the worker has cleared the key.
        if (shouldExecute) {
            expiryTask.run();
            runnable.run();
        } else if (runnable instanceof CancellableRunnable) {
            ((CancellableRunnable)runnable).onSkipped();
        }
    }

    static class ExpiryTask implements Runnable {

        private static ExpiryTask NO_OP = new ExpiryTask(0, 0, null) {
            @Override
            public void run() {
            }
        };

        private final Object mKey;
        private final long mTimeout;
        private final DelayQueue<DelayedItem<Object>> queue;

        private ExpiryTask(Object key, long timeoutMills, DelayQueue<DelayedItem<Object>> queue) {
            this.mKey = key;
            this.mTimeout = timeoutMills;
            this.queue = queue;
        }

        @Override
        public void run() {
            // Converts the millisecond timeout to nanoseconds because DelayedItem measures expiry
            // in System.nanoTime units.
            queue.put(new DelayedItem<Object>(mKey, TimeUnit.NANOSECONDS.convert(mTimeout, TimeUnit.MILLISECONDS)));
        }
    }
}
