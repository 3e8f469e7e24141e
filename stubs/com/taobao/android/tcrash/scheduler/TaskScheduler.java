/* Stand-in for the crash SDK's task builder: a task, its delay and the scheduler it runs on (by
 * default a background thread of its own). */
package com.taobao.android.tcrash.scheduler;

import android.os.Handler;
import android.os.HandlerThread;

public class TaskScheduler {

    public static final Scheduler DEFAULT_SCHEDULER = new Scheduler() {
        private Handler handler;

        @Override
        public synchronized void schedule(Runnable task, long delayMillis) {
            if (handler == null) {
                HandlerThread thread = new HandlerThread("TCrashScheduler");
                thread.start();
                handler = new Handler(thread.getLooper());
            }
            handler.postDelayed(task, delayMillis);
        }
    };

    private final Runnable task;
    private long delay;
    private Scheduler scheduler = DEFAULT_SCHEDULER;

    private TaskScheduler(Runnable task) {
        this.task = task;
    }

    public static TaskScheduler of(Runnable task) {
        return new TaskScheduler(task);
    }

    public TaskScheduler delay(long millis) {
        this.delay = millis;
        return this;
    }

    public TaskScheduler on(Scheduler scheduler) {
        if (scheduler != null) this.scheduler = scheduler;
        return this;
    }

    public void schedule() {
        scheduler.schedule(task, delay);
    }
}
