/*
 * Central scheduler with one process-wide instance created through Builder. Construction creates a
 * LooperThread and keeps its Handler in a static field. The Builder passed in is also stored
 * statically and read afterwards for the executor and the debug flag, including by the static
 * runTimed and getExecutor. A task either reaches the executor wrapped in a WorkHandlerTask,
 * reaches the handler as a Message (what is the task's hashCode, obj a WorkHandlerTask), goes
 * through TaskSubmission when a Future is wanted, or runs inline on the caller's thread with
 * optional timing.
 */
package com.milavan.wireless.concurrent;

import android.content.Context;
import android.os.Debug;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public class TaskScheduler {
    public static transient volatile IpChange $ipChange;
    /**
     * Written by setInstance and read by getInstance without locking; Builder.build does both
     * inside a lock on TaskScheduler.class.
     */
    private static TaskScheduler instance = null;

    /**
     * Replaces the shared instance outright and returns it; unlike Builder.build, it neither
     * checks for an existing instance nor takes the lock.
     */
    public static TaskScheduler setInstance(TaskScheduler s) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (TaskScheduler) ipChange.ipc$dispatch("b1440526", new Object[]{s});
        }
        instance = s;
        return s;
    }

    public static TaskScheduler getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (TaskScheduler) ipChange.ipc$dispatch("1f3d49cc", new Object[0]);
        }
        return instance;
    }

    public static final String TAG = "b";
    /**
     * Static and set by the constructor, so every executor and debug lookup uses the Builder of
     * the scheduler that was built. It is null until then, so getExecutor, runTimed,
     * executeWithPriority and executeAsyncTask need a scheduler to have been built first.
     */
    private static Builder builder = null;
    /**
     * Handler of the LooperThread; post, the delayed executeWithPriority and cancel all use it.
     */
    private static Handler mHandler = null;

    private LooperThread thread;

    private TaskScheduler(Builder builder) {
        this.builder = builder;
        thread = new LooperThread("Captain");
        mHandler = thread.getHandler();
    }

    /**
     * 设置相关Builder
     */
    public static class Builder {

        public static transient volatile IpChange $ipChange;
        private Context context;
        /**
         * Turns on the timing logs in runTimed.
         */
        private boolean isDebug;
        /**
         * Executor used by execute, executeWithPriority, executeAll and executeAsyncTask.
         */
        private Executor executor;

        /**
         * These static accessors read the fields of the Builder passed in; the scheduler passes
         * its static builder.
         */
        public static Executor getExecutor(Builder builder) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (Executor) ipChange.ipc$dispatch("c1f59850", new Object[]{builder});
            }
            return builder.executor;
        }

        public static boolean isDebug(Builder builder) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return ((Boolean) ipChange.ipc$dispatch("1236bed", new Object[]{builder})).booleanValue();
            }
            return builder.isDebug;
        }

        public Builder setContext(Context context) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (Builder) ipChange.ipc$dispatch("913b8b2d", new Object[]{this, context});
            }
            this.context = context;
            return this;
        }

        public Builder setDebug(boolean isDebug) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (Builder) ipChange.ipc$dispatch("297c6aed", new Object[]{this, new Boolean(isDebug)});
            }
            this.isDebug = isDebug;
            return this;
        }

        public Builder setExecutor(Executor executor) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (Builder) ipChange.ipc$dispatch("1d4f82ef", new Object[]{this, executor});
            }
            this.executor = executor;
            return this;
        }

        /**
         * Only the first build creates the scheduler. Later calls, on any Builder, return the
         * existing one and do not apply their context, debug flag or executor. Creation is guarded
         * by a lock shared by all Builders.
         */
        public synchronized TaskScheduler build() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (TaskScheduler) ipChange.ipc$dispatch("e83e410d", new Object[]{this});
            }
            synchronized (TaskScheduler.class) {
                if (getInstance() == null) {
                    setInstance(new TaskScheduler(this));
                }
                return getInstance();
            }
        }

    }

    /**
     * 提交任务执行(自定义线程池)
     *
     * @param task 任务
     * @return 当前任务的Future
     */
    public Future submit(TaggedRunnable task) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Future) ipChange.ipc$dispatch("d6850a54", new Object[]{this, task});
        }
        // Returns the Future that TaskSubmission produces for this task.
        return new TaskSubmission(task).submit();
    }

    /**
     * 提交一个延时任务
     *
     * @param task    任务
     * @param miltime 延时时间
     * @return 当前任务的Future
     */
    public Future submitDelayed(TaggedRunnable task, int miltime) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Future) ipChange.ipc$dispatch("4d002d1b", new Object[]{this, task, new Integer(miltime)});
        }
        // Same as submit, but with miltime passed to TaskSubmission as the delay.
        return new TaskSubmission(task,miltime).submit();
    }

    /**
     * 执行任务，直接扔到自定义线程池
     *
     * @param task 任务
     */
    public void execute(TaggedRunnable task) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("20c8c49d", new Object[]{this, task});
            return;
        }
        executeWithPriority(task, Priority.DEFAULT);
    }

    /**
     * Runs a plain task the same way, named after its class.
     */
    public void execute(final Runnable task) {
        // The tag is the task's class name; for example, an anonymous Runnable declared in class
        // Foo gets a tag like Foo$1.
        execute(new TaggedRunnable(task.getClass().getName()) {
            @Override
            public void run() {
                task.run();
            }
        });
    }

    /**
     * 按指定优先级执行任务
     *
     * @param task     任务
     * @param priority 线程优先级
     */
    public void executeWithPriority(TaggedRunnable task, Priority priority) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("c88951f9", new Object[]{this, task, priority});
            return;
        }
        // Each call wraps the task in a new WorkHandlerTask and sets the priority before
        // executeOnExecutor hands it to the Builder's executor.
        WorkHandlerTask priorityAsyncTask = new WorkHandlerTask(task);
        priorityAsyncTask.setPriority(priority);
        priorityAsyncTask.executeOnExecutor(Builder.getExecutor(builder));
    }

    /**
     * 通过Handler post执行任务
     *
     * @param task 任务
     */
    public void post(TaggedRunnable task) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("77e6b57c", new Object[]{this, task});
            return;
        }
        // Unlike the other paths, no priority is set on this WorkHandlerTask.
        WorkHandlerTask priorityAsyncTask = new WorkHandlerTask(task);
        Message msg = Message.obtain();
        // what carries task.hashCode() so that cancel can later find and remove the message; two
        // tasks with equal hash codes share this key.
        msg.what = task.hashCode();
        msg.obj = priorityAsyncTask;
        // A zero delay still queues behind messages already waiting on the looper.
        mHandler.sendMessageDelayed(msg, 0);
    }


    /**
     * 延时提交
     *
     * @param task    任务
     * @param miltime 延时时间
     */
    public void scheduleDelayed(TaggedRunnable task, int miltime) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("f8504206", new Object[]{this, task, new Integer(miltime)});
            return;
        }
        // Goes through the handler, not the executor, despite the delegate's name.
        executeWithPriority(task, Priority.DEFAULT, miltime);
    }

    /**
     * 按指定优先级延时提交
     *
     * @param task     任务
     * @param priority 线程优先级
     * @param miltime  延时时间
     */
    public void executeWithPriority(TaggedRunnable task, Priority priority, int miltime) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("48a1602a", new Object[]{this, task, priority, new Integer(miltime)});
            return;
        }
        WorkHandlerTask priorityAsyncTask = new WorkHandlerTask(task);
        priorityAsyncTask.setPriority(priority);
        Message msg = Message.obtain();
        msg.what = task.hashCode();
        msg.obj = priorityAsyncTask;
        // miltime is in milliseconds from now; for example, 1000 delivers the message no sooner
        // than one second later, and cancel can remove it until then.
        mHandler.sendMessageDelayed(msg, miltime);
    }

    /**
     * 异步执行任务
     *
     * @param asyncTask AsyncTask
     * @param <Param>   参数
     */
    @SafeVarargs
    public final <Param, Progress, Result> void executeAsyncTask(WorkTask<Param, Progress, Result>
                                                                         asyncTask, Param... params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("7397d7b7", new Object[]{this, asyncTask, params});
            return;
        }
        // A null asyncTask is ignored; params go unchanged to executeOnExecutor on the Builder's
        // executor.
        if (asyncTask == null) {
            return;
        }
        asyncTask.executeOnExecutor(Builder.getExecutor(builder), params);
    }

    /**
     * 取消该任务尚未执行的延时消息
     */
    public void cancel(TaggedRunnable task) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("cf04a65b", new Object[]{this, task});
            return;
        }
        // Removes every pending message with this what, so all queued posts of the task are
        // dropped, along with those of any task with the same hash code. Messages already handled
        // and work on the executor are not affected.
        if (mHandler != null && null != task) {
            mHandler.removeMessages(task.hashCode());
        }
    }

    public void executeAll(TaggedRunnable... tasks) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("64d38ad9", new Object[]{this, tasks});
            return;
        }
        // Null entries are skipped; each task is sent to the executor separately at
        // Priority.DEFAULT.
        for (TaggedRunnable task : tasks) {
            if (task != null) {
                execute(task);
            }
        }
    }

    /**
     * 直接运行（记录时间）
     *
     * @param task 任务
     */
    public void runTask(TaggedRunnable task) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("2622973a", new Object[]{this, task});
            return;
        }
        runTimed(task);
    }

    /**
     * 同步执行任务（记录时间）
     *
     * @param tasks 所有任务
     */
    public void runAll(TaggedRunnable... tasks) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("f173b5da", new Object[]{this, tasks});
            return;
        }
        // Runs in array order on the caller's thread; runTimed catches each RuntimeException, so a
        // failing task does not stop the later ones.
        for (TaggedRunnable task : tasks) {
            if (task != null) {
                runTimed(task);
            }
        }
    }

    /**
     * 在当前线程直接运行任务，调试模式下记录耗时
     */
    public static void runTimed(TaggedRunnable task) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("7d408819", new Object[]{task});
            return;
        }
        // Start times are read only in debug mode; otherwise they stay 0 and the finally block
        // logs nothing.
        long startTime = 0;
        long startCpuTime = 0;
        if (Builder.isDebug(builder)) {
            startTime = System.nanoTime();
            startCpuTime = Debug.threadCpuTimeNanos();
        }

        boolean error = false;
        // A RuntimeException is logged with the tag and marks the timing line as failed; an Error
        // is not caught and propagates after finally runs.
        try {
            task.run();
        } catch (RuntimeException e) {
            error = true;
            Log.w(TAG, "Exception in " + task.mTag, e);
        } finally {
            if (Builder.isDebug(builder)) {
                long endTime = System.nanoTime();
                long endCpuTime = Debug.threadCpuTimeNanos();
                // Integer division drops the fraction: 2,700,000 ns of wall time logs as 2ms
                // (real).
                long durationMs = (endTime - startTime) / 1000000L;
                long cpuDurationMs = (endCpuTime - startCpuTime) / 1000000L;
                // CPU time comes from Debug.threadCpuTimeNanos for the current thread, so it
                // excludes time the thread spent waiting.
                Log.i(TAG, "Timing - " + Thread.currentThread().getName()
                        + " " + task.mTag + (error ? " (failed)" : "") + ": " +
                        cpuDurationMs + "ms (cpu) / " + durationMs + "ms (real)");
            }
        }
    }

    /**
     * Returns the executor of the Builder that built the scheduler.
     */
    public static Executor getExecutor() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Executor) ipChange.ipc$dispatch("fec2f512", new Object[0]);
        }
        return Builder.getExecutor(builder);
    }

}
