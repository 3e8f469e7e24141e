/*
 * Runs TaggedRunnable work in three ways. UI tasks are wrapped in a new UiTask and started, and
 * the caller gets back its Future. Background work is wrapped in a WorkHandlerTask and either
 * handed to the executor or sent as a message to the handler of a dedicated TaggedHandlerThread.
 * runTask and runAll run work directly on the caller's thread, with optional timing logs. The
 * builder, its executor and debug flag, and the handler are all static, so every call shares the
 * state set when the first Captain was built. That build has to happen before any posting,
 * getExecutor or runWithTiming call.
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

/**
 * Captain负责线程管理工作，
 * 包含任务分发、调度和取消等。
 * <p>
 * 通过{@link Builder}创建，全局只保留一个Captain实例。
 */
public class Captain {
    /**
     * When this holds an IpChange, every method in this class passes a fixed key and its arguments
     * to ipc$dispatch and returns that result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Stays null until Builder.build stores a Captain, so getInstance returns null before the
     * first build.
     */
    private static Captain instance;

    public static Captain setInstance(Captain captain) {
        // The value of the assignment is returned, so the caller gets back the captain it passed
        // in.
        return $ipChange instanceof IpChange ? (Captain) $ipChange.ipc$dispatch("3036f062", new Object[]{captain}) : (instance = captain);
    }

    public static Captain getInstance() {
        return $ipChange instanceof IpChange ? (Captain) $ipChange.ipc$dispatch("b5621d7d", new Object[0]) : instance;
    }

    public static final String TAG = Captain.class.getSimpleName();

    public Future postUiTask(TaggedRunnable runnable) {
        // A new UiTask is made for each call. cancel below does not reach these tasks, because it
        // only clears handler messages.
        return $ipChange instanceof IpChange ? (Future) $ipChange.ipc$dispatch("a4a23454", new Object[]{this, runnable}) : new UiTask(runnable).start();
    }

    public Future postUiTaskDelayed(TaggedRunnable runnable, int delayMs) {
        return $ipChange instanceof IpChange ? (Future) $ipChange.ipc$dispatch("4288431b", new Object[]{this, runnable, Integer.valueOf(delayMs)}) : new UiTask(runnable, delayMs).start();
    }

    /**
     * 执行non-ui work
     *
     * @param r work
     */
    public void postWork(TaggedRunnable r) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("3985af3f", new Object[]{this, r});
        } else {
            // Uses the default priority; postWorkWithPriority lets the caller choose one.
            postWorkWithPriority(r, Priority.DEFAULT);
        }
    }

    public void postWorkWithPriority(TaggedRunnable r, Priority priority) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("1f54fbf9", new Object[]{this, r, priority});
            return;
        }
        // A fresh task gets its priority before it reaches the executor of the static builder.
        // Nothing is queued in the handler, so cancel cannot withdraw it.
        WorkHandlerTask task = new WorkHandlerTask(r);
        task.setPriority(priority);
        task.executeOnExecutor(Builder.getExecutor(builder));
    }

    public void postMessage(TaggedRunnable r) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("c6c060c0", new Object[]{this, r});
            return;
        }
        WorkHandlerTask runnable = new WorkHandlerTask(r);
        Message m = Message.obtain();
        // The message's what is the runnable's hashCode, which lets cancel(r) find it while it is
        // pending. A delay of 0 makes it due at once, behind messages that were already due.
        m.what = r.hashCode();
        m.obj = runnable;
        mHandler.sendMessageDelayed(m, 0);
    }

    /**
     * 执行non-ui work
     *
     * @param r       work
     * @param delayMs 延迟时间(ms)
     */
    public void postWorkDelayed(TaggedRunnable r, int delayMs) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("f730aba4", new Object[]{this, r, Integer.valueOf(delayMs)});
        } else {
            postWorkWithPriorityDelayed(r, Priority.DEFAULT, delayMs);
        }
    }

    public void postWorkWithPriorityDelayed(TaggedRunnable r, Priority priority, int delayMs) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("cb4af62a", new Object[]{this, r, priority, Integer.valueOf(delayMs)});
            return;
        }
        WorkHandlerTask task = new WorkHandlerTask(r);
        task.setPriority(priority);
        // Unlike postWorkWithPriority, the task waits in the handler queue for the delay. For
        // example, 500 posted now becomes due 500 ms later, and until then cancel(r) can remove
        // it.
        Message m = Message.obtain();
        m.what = r.hashCode();
        m.obj = task;
        mHandler.sendMessageDelayed(m, delayMs);
    }

    /**
     * 在Captain的线程池中执行一段WorkTask
     *
     * @param task  workTask
     * @param param params
     * @param <P>   参数类型
     */
    @SafeVarargs
    public final <P, T, R> void execute(WorkTask<P, T, R> task, P... param) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("83ca1140", new Object[]{this, task, param});
        } else if (null == task) {
        } else {
            // A null task is skipped silently; otherwise the params go to the task unchanged, on
            // the shared executor.
            task.executeOnExecutor(Builder.getExecutor(builder), param);
        }
    }

    /**
     * 在handler中取消任务
     *
     * @param r 要取消的任务
     */
    public void cancel(TaggedRunnable r) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("53fb1241", new Object[]{this, r});
        } else if (null != mHandler && null != r) {
            // Every pending message whose what equals r.hashCode() is removed, including those of
            // any other runnable with the same hashCode. Work that is already running, or was sent
            // to the executor, is not touched.
            mHandler.removeMessages(r.hashCode());
        }
    }

    /**
     * 不区分优先级
     *
     * @param r 要执行的任务
     */
    public void postWorkAll(TaggedRunnable... r) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("cfa7ea83", new Object[]{this, r});
            return;
        }
        // Null entries are skipped. Each other runnable is posted on its own at the default
        // priority, and this loop keeps no order between them once they reach the executor.
        for (TaggedRunnable runnable : r) {
            if (null != runnable) {
                postWork(runnable);
            }
        }
    }

    /**
     * 直接执行
     *
     * @param runnable 要执行的任务
     */
    public void runTask(TaggedRunnable runnable) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("e135c3c2", new Object[]{this, runnable});
        } else {
            runWithTiming(runnable);
        }
    }

    /**
     * 按顺序直接执行
     *
     * @param r 要执行的任务
     */
    public void runAll(TaggedRunnable... r) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("e9c36922", new Object[]{this, r});
            return;
        }
        // Runs on the caller's thread in array order. runWithTiming catches RuntimeException, so
        // one failing runnable does not stop the rest.
        for (TaggedRunnable runnable : r) {
            if (null != runnable) {
                runWithTiming(runnable);
            }
        }
    }

    /**
     * 在当前线程执行任务，debug模式下输出耗时
     */
    public static void runWithTiming(TaggedRunnable runnable) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("6e707543", new Object[]{runnable});
            return;
        }
        // Reads the static builder, so a Captain must have been built first. Start times are only
        // taken in debug mode; otherwise both stay 0.
        boolean st = Builder.isDebug(builder);
        boolean failed = false;
        long wallTime = st ? System.nanoTime() : 0;
        long threadTime = st ? Debug.threadCpuTimeNanos() : 0;

        try {
            runnable.run();
        } catch (RuntimeException e) {
            failed = true;
            Log.w(TAG, "Exception in " + runnable.mTag, e);
        } finally {
            if (Builder.isDebug(builder)) {
                // Integer division cuts nanoseconds to whole milliseconds: 25,400,000 ns of CPU
                // time becomes 25 ms, and anything under 1,000,000 ns shows as 0 ms. CPU time
                // stays below wall time whenever the thread blocks or waits.
                threadTime = (Debug.threadCpuTimeNanos() - threadTime) / 1000000;
                wallTime = (System.nanoTime() - wallTime) / 1000000;

                Log.i(TAG, "Timing - " + Thread.currentThread().getName() + " " + runnable.mTag +
                        (failed ? " (failed): " : ": ") +
                        threadTime + "ms (cpu) / " + wallTime + "ms (real)");
            }
        }
    }

    /**
     * Static, so every static helper reads the settings of the Captain that was built; only the
     * constructor writes it.
     */
    private static Builder builder;
    private TaggedHandlerThread handlerThread;
    /**
     * Static like builder, so all posting and cancel calls share the handler of the thread created
     * in the constructor.
     */
    private static Handler mHandler;

    /**
     * Private, and only Builder.build calls it, only while getInstance returns null.
     */
    private Captain(Builder builder) {
        this.builder = builder;
        this.handlerThread = new TaggedHandlerThread(TAG);
        this.mHandler = handlerThread.getHandler();
    }

    public static Executor getExecutor() {
        // Needs a built Captain, since it reads the static builder.
        return $ipChange instanceof IpChange ? (Executor) $ipChange.ipc$dispatch("92c29525", new Object[0]) : Builder.getExecutor(builder);
    }

    /**
     * Collects the context, executor and debug flag. Its static getters take a builder explicitly,
     * so Captain can read the static copy it keeps.
     */
    public static class Builder {
        public static transient volatile IpChange $ipChange;
        private Context context;
        private Executor executor;
        private boolean isDebug;

        public static Executor getExecutor(Builder builder) {
            return $ipChange instanceof IpChange ? (Executor) $ipChange.ipc$dispatch("67d4a514", new Object[]{builder}) : builder.executor;
        }

        public static boolean isDebug(Builder builder) {
            return $ipChange instanceof IpChange ? ((Boolean) $ipChange.ipc$dispatch("97a8b131", new Object[]{builder})).booleanValue() : builder.isDebug;
        }

        public Builder setContext(Context context) {
            if ($ipChange instanceof IpChange) {
                return (Builder) $ipChange.ipc$dispatch("5392e7fb", new Object[]{this, context});
            }
            this.context = context;
            return this;
        }

        public Builder setDebug(boolean isDebug) {
            if ($ipChange instanceof IpChange) {
                return (Builder) $ipChange.ipc$dispatch("b1c504a3", new Object[]{this, Boolean.valueOf(isDebug)});
            }
            this.isDebug = isDebug;
            return this;
        }

        public Builder setExecutor(Executor executor) {
            if ($ipChange instanceof IpChange) {
                return (Builder) $ipChange.ipc$dispatch("c018e4b3", new Object[]{this, executor});
            }
            this.executor = executor;
            return this;
        }

        /**
         * Synchronized on this builder. The first build creates and stores the Captain. Later
         * builds, from any builder, return that existing Captain and their own settings are not
         * used.
         */
        public synchronized Captain build() {
            if ($ipChange instanceof IpChange) {
                return (Captain) $ipChange.ipc$dispatch("5002dffe", new Object[]{this});
            }
            if (null == Captain.getInstance()) {
                setInstance(new Captain(this));
            }
            return getInstance();
        }
    }
}
