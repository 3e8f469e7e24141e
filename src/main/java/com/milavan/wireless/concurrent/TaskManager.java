/*
 * Process-wide facade over TaskScheduler: the lazily created single instance builds or reuses the
 * shared scheduler, and each task method forwards to it. Overloads taking a plain Runnable wrap it
 * in a TaggedRunnable tagged ANONYMOUS_NAME; TaggedRunnable overloads pass the task through with
 * its own tag. Work goes one of three ways: onto the executor (postTask, execute,
 * executeWithPriority, executeAll, executeAsyncTask), through the scheduler's looper handler now
 * or after a delay (queueTask, post, postDelayedTask, scheduleDelayed,
 * scheduleDelayedWithPriority), or inline on the caller's thread (runTask, runAll). The methods
 * returning a Future go through TaskSubmission.
 */
package com.milavan.wireless.concurrent;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.concurrent.Future;

public class TaskManager {
    /**
     * When set, each method that checks it hands its call and arguments to this object under a
     * fixed key and skips its own body; while null, the code below runs.
     */
    public static transient volatile IpChange $ipChange;

    private static final String TAG = "e";
    private static final String ANONYMOUS_NAME = "anonymous";
    /**
     * Created on the first getInstance call and never replaced afterwards.
     */
    private static TaskManager instance = null;
    private TaskScheduler scheduler = null;
    private boolean isInit = false;

    private TaskManager() {
        // build returns the existing scheduler if one was already built anywhere in the process,
        // so ThreadPools.EXECUTOR and the null context apply only when this is the first build.
        if (!isInit || scheduler == null) {
            scheduler = new TaskScheduler.Builder()
                    .setContext(null)
                    .setExecutor(ThreadPools.EXECUTOR)
                    .build();
            isInit = true;
        }
    }

    /**
     * Synchronized on the class, so concurrent first calls create only one TaskManager.
     */
    public synchronized static TaskManager getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (TaskManager) ipChange.ipc$dispatch("b13f38ab", new Object[0]);
        }
        if (instance == null) {
            instance = new TaskManager();
        }
        return instance;
    }

    /**
     * 执行异步线程(子线程)
     *
     * @param runnable 线程里的操作
     */
    public Future submitRunnable(final Runnable runnable) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Future) ipChange.ipc$dispatch("5a08470d", new Object[]{this, runnable});
        }
        // Returns the Future that TaskScheduler.submit gets from TaskSubmission for the wrapper.
        return scheduler.submit(new TaggedRunnable(ANONYMOUS_NAME) {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }
                runnable.run();
            }
        });
    }

    /**
     * 执行异步线程(子线程)
     *
     * @param task 任务
     * @return 返回一个可追踪的单元
     */
    public Future submit(TaggedRunnable task) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Future) ipChange.ipc$dispatch("d6850a54", new Object[]{this, task});
        }
        // Passes the caller's task through unchanged, so its own tag is kept.
        return scheduler.submit(task);
    }

    public Future postDelayed(final Runnable runnable, int delayTime) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Future) ipChange.ipc$dispatch("982c9d92", new Object[]{this, runnable, new Integer(delayTime)});
        }
        // Unlike postDelayedTask, this goes through submitDelayed and returns a Future rather than
        // posting to the scheduler's handler.
        return scheduler.submitDelayed(new TaggedRunnable(ANONYMOUS_NAME) {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }
                runnable.run();
            }
        }, delayTime);
    }

    /**
     * 执行延时任务
     *
     * @param task      任务
     * @param delayTime 延时时间
     * @return 返回一个可追踪的单元
     */
    public Future submitDelayed(TaggedRunnable task, int delayTime) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Future) ipChange.ipc$dispatch("4d002d1b", new Object[]{this, task, new Integer(delayTime)});
        }
        // Same delayed route as postDelayed, but the caller's tag is kept.
        return scheduler.submitDelayed(task, delayTime);
    }

    /**
     * 执行Runnable
     */
    public void postTask(final Runnable runnable) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("6a3198ca", new Object[]{this, runnable});
            return;
        }
        // scheduler.execute runs the wrapper on the executor at Priority.DEFAULT; nothing is
        // returned to track it.
        scheduler.execute(new TaggedRunnable(ANONYMOUS_NAME) {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }
                runnable.run();
            }
        });
    }

    /**
     * 执行任务
     */
    public void execute(TaggedRunnable task) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("20c8c49d", new Object[]{this, task});
            return;
        }
        // Same as postTask, but the caller's tag is kept.
        scheduler.execute(task);
    }

    /**
     * 执行Runnable
     */
    public void executeWithPriority(final Runnable runnable, Priority priority) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("2f6a1f21", new Object[]{this, runnable, priority});
            return;
        }
        // Runs on the executor right away; the priority is set on the WorkHandlerTask that the
        // scheduler wraps the task in.
        scheduler.executeWithPriority(new TaggedRunnable(ANONYMOUS_NAME) {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }
                runnable.run();
            }
        }, priority);
    }

    /**
     * 执行任务
     */
    public void executeWithPriority(TaggedRunnable task, Priority priority) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("c88951f9", new Object[]{this, task, priority});
            return;
        }
        // Keeps the caller's tag; runs at once on the executor at the given priority.
        scheduler.executeWithPriority(task, priority);
    }

    /**
     * 异步执行任务
     *
     * @param asyncTask AsyncTask
     * @param <Param>   参数
     *
     * 所谓的异步执行就是，子线程操作，但是不阻碍主线程操作
     */
    @SafeVarargs
    public final <Param, Progress, Result> void executeAsyncTask(WorkTask<Param, Progress, Result>
                                                                         asyncTask, Param... params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("7397d7b7", new Object[]{this, asyncTask, params});
            return;
        }
        // The scheduler returns without doing anything when asyncTask is null; otherwise it runs
        // the task on its executor with params.
        scheduler.executeAsyncTask(asyncTask, params);
    }

    /**
     * 执行任务集合
     *
     * @param tasks 任务集合
     */
    public void executeAll(TaggedRunnable... tasks) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("64d38ad9", new Object[]{this, tasks});
            return;
        }
        // Each non-null task goes to the executor separately at default priority; null entries are
        // skipped.
        scheduler.executeAll(tasks);
    }

    /**
     * 提交一个线程
     */
    public void queueTask(final Runnable runnable) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("63eff5bb", new Object[]{this, runnable});
            return;
        }
        // Goes to the scheduler's looper handler with zero delay instead of to the executor. The
        // wrapper is created here and never returned, so cancel(TaggedRunnable) has no way to
        // reach it.
        scheduler.post(new TaggedRunnable(ANONYMOUS_NAME) {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }
                runnable.run();
            }
        });
    }

    /**
     * 提交一个线程
     */
    public void post(TaggedRunnable task) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("77e6b57c", new Object[]{this, task});
            return;
        }
        // The message is keyed by task.hashCode(), so passing the same task to cancel before the
        // message is handled removes it.
        scheduler.post(task);
    }

    /**
     * 延时执行任务
     *
     * @param runnable 线程
     * @param miltime  延时时间毫秒
     */
    public void postDelayedTask(final Runnable runnable, int miltime) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("7244631b", new Object[]{this, runnable, new Integer(miltime)});
            return;
        }
        // miltime is in milliseconds and sets the handler message delay; the task gets
        // Priority.DEFAULT. As with queueTask, the wrapper stays private, so it cannot be
        // cancelled.
        scheduler.scheduleDelayed(new TaggedRunnable(ANONYMOUS_NAME) {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }
                runnable.run();
            }
        }, miltime);
    }

    /**
     * 延时一定时间的任务
     *
     * @param task    任务
     * @param miltime 毫秒数
     */
    public void scheduleDelayed(TaggedRunnable task, int miltime) {
        IpChange ipChange = $ipChange;
        if ((ipChange != null && (ipChange instanceof IpChange))) {
            ipChange.ipc$dispatch("f8504206", new Object[]{this, task, new Integer(miltime)});
            return;
        }
        // Can be withdrawn with cancel on the same task until its message is delivered.
        scheduler.scheduleDelayed(task, miltime);
    }

    /**
     * 按指定优先级延时执行任务
     *
     * @param task     任务
     * @param priority 线程优先级
     * @param miltime  延时毫秒数
     */
    public void scheduleDelayedWithPriority(TaggedRunnable task, Priority priority, int miltime) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("48a1602a", new Object[]{this, task, priority, new Integer(miltime)});
            return;
        }
        // The scheduler overload with a delay posts through its handler, not the executor. For
        // example, miltime 200 keeps the task queued for at least 200 ms.
        scheduler.executeWithPriority(task, priority, miltime);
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
        // Removes only pending handler messages whose what equals task.hashCode(): tasks sent
        // through post or the delayed handler methods, and also any other pending task with the
        // same hash code. Work already handed to the executor is not affected.
        scheduler.cancel(task);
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
        // Runs on the calling thread, not the executor; a RuntimeException is logged rather than
        // thrown.
        scheduler.runTask(task);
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
        // Runs the tasks one after another on the calling thread, skipping nulls; a
        // RuntimeException in one task does not stop the rest.
        scheduler.runAll(tasks);
    }

}
