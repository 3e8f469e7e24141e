/*
 * Runs a unit of work on an executor and delivers its progress and result back on the main thread.
 * executeOnExecutor moves a PENDING task to RUNNING, calls onPreExecute on the caller's thread,
 * stores the params in the worker callable and hands the future to the executor, which is the
 * shared TaskManager by default. The worker runs doInBackground unless the future is already
 * cancelled. Both the worker and the future's done() try to post the result, and an atomic flag
 * lets only the first through to the main-looper handler, whose finish call picks onCancelled or
 * onPostExecute and marks the task FINISHED. Static helpers forward grouping, lookup and counting
 * to the shared TaskManager, and when the static $ipChange hook is non-null most methods hand
 * their call to it instead of running their own body.
 */
package com.milavan.wireless.ads.view.cacheVideo.videocache.asyncTask;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;

import java.util.LinkedList;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Subclasses supply doInBackground and may override the main-thread callbacks; each instance can
 * be executed once, since status never returns to PENDING.
 */
public abstract class VideoAsyncTask<Params, Progress, Result> {
    /**
     * When non-null, most methods pass their call and arguments to this hook and return its answer
     * in place of running their own code.
     */
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "VideoAsyncTask";
    /**
     * The two message kinds sent to internalHandler; handleMessage switches on them.
     */
    private static final int MESSAGE_POST_RESULT = 0x1;
    private static final int MESSAGE_POST_PROGRESS = 0x2;
    /**
     * One manager shared by all tasks: it is the default executor in execute, and cancel and the
     * static helpers delegate to it.
     */
    private static final TaskManager taskManager = TaskManager.getInstance();
    /**
     * Bound to the main looper, so finish, onPostExecute, onCancelled and onProgressUpdate all run
     * on the main thread whatever thread posted them.
     */
    private static final InternalHandler internalHandler = new InternalHandler(Looper.getMainLooper());
    /**
     * Volatile so a status written by executeOnExecutor or finish is seen by other threads reading
     * getStatus without taking the lock.
     */
    private volatile VideoAsyncTaskStatus status = VideoAsyncTaskStatus.PENDING;
    /**
     * Defaults to 1; setPriority returns this old value on a fresh task.
     */
    private int mPriority = 1;
    private int tag = 0;
    private String mKey = null;
    private VideoAsyncTaskParallel parallel = null;
    /**
     * When false, cancel also removes the task from the shared manager.
     */
    private boolean keepAlive = false;
    /**
     * Set by the first postResult call; later calls see true and post nothing, so the main thread
     * gets at most one result message.
     */
    private final AtomicBoolean mTaskInvoked = new AtomicBoolean(false);
    /**
     * Keeps notifyCancelled to a single call even when cancel runs more than once.
     */
    private final AtomicBoolean cancelNotified = new AtomicBoolean(false);
    /**
     * Only stored and read here; unlike the other setters, setTimeout is allowed after the task
     * has started.
     */
    private boolean timeout = false;

    public static enum VideoAsyncTaskStatus {
        PENDING,
        RUNNING,
        FINISHED;

        public static transient volatile IpChange $ipChange;

        /**
         * Always throws, with a message naming the requested method; the same holds for every
         * ipc$super below.
         */
        public static Object ipc$super(VideoAsyncTaskStatus status, String name, Object... args)
                throws InstantReloadException {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name, name.hashCode(), "com/milavan/wireless/ads/view/cacheVideo/videocache/asyncTask/VideoAsyncTask$VideoAsyncTaskStatus"));
        }
    }

    /**
     * Runs on the executor's thread with the params that executeOnExecutor stored before
     * submitting the future.
     */
    private final TaskCallable<Params, Result> worker = new TaskCallable<Params, Result>() {
        public static transient volatile IpChange $ipChange;

        public Result call() throws Exception {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Result) ipChange.ipc$dispatch("6d249ded", new Object[]{this});
            }
            // A future cancelled before its work begins skips doInBackground and posts null, so
            // finish will call onCancelled(null).
            if (!getFuture(
                VideoAsyncTask.this).isCancelled()) {
                return (Result) callPostResult(
                    VideoAsyncTask.this,
                    doInBackground(mParams));
            }
            // Returns whatever postResult returned; null here also means no result was posted by
            // this call.
            return (Result) callPostResult(
                VideoAsyncTask.this,
                null);
        }

        public static Object ipc$super(TaskCallable callable, String name, Object... args)
                throws InstantReloadException {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name, name.hashCode(), "com/milavan/wireless/ads/view/cacheVideo/videocache/asyncTask/VideoAsyncTask$1"));
        }
    };

    /**
     * Wraps the worker; done() is the second path that can post a result and mainly covers runs
     * that end without the worker posting.
     */
    @SuppressWarnings("unchecked")
    private final TaskFutureTask<Result> future = new TaskFutureTask<Result>(this.worker, this) {
        public static transient volatile IpChange $ipChange;

        // Called once the future completes, whether normally, by exception or by cancellation.
        @Override
        public void done() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("45231709", new Object[]{this});
                return;
            }
            try {
                // get() does not block here because the future is already complete; if the worker
                // already posted, the flag in postResult drops this second post.
                Result result = get();
                callPostResult(
                    VideoAsyncTask.this,
                    result);
            } catch (InterruptedException e) {
                // Only logs; no result is posted on this path.
                MilavanLog.e(TAG, "VideoAsyncTask exception, e = " + e.getMessage());
            } catch (ExecutionException e) {
                // doInBackground threw, so null is posted and the subclass sees
                // onPostExecute(null), or onCancelled(null) if the future was also cancelled.
                MilavanLog.e(TAG, "VideoAsyncTask doInBackground failed, cause = " + e.getCause());
                callPostResult(
                    VideoAsyncTask.this,
                    null);
            } catch (CancellationException e) {
                // A cancelled future has no value, so null goes through the same single-post
                // guard.
                callPostResult(
                    VideoAsyncTask.this,
                    null);
            } catch (Throwable t) {
                // Any other Throwable is rethrown wrapped, on the thread that ran done().
                throw new RuntimeException(
                    "An error occured while executing doInBackground()",
                    t);
            }
        }

        @Override
        public void cancelTask() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("745ee826", new Object[]{this});
                return;
            }
            // Routes to cancel(), which cancels with interruption allowed.
            VideoAsyncTask.this.cancel();
        }

        public static Object ipc$super(TaskFutureTask futureTask, String name, Object... args)
                throws InstantReloadException {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name, name.hashCode(), "com/milavan/wireless/ads/view/cacheVideo/videocache/asyncTask/VideoAsyncTask$2"));
        }
    };

    // Static accessors used by the worker, the future and the handler.
    public static TaskFutureTask getFuture(VideoAsyncTask task) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (TaskFutureTask) ipChange.ipc$dispatch("d8fbecc0", new Object[]{task});
        }
        return task.future;
    }

    /**
     * Static bridge used by the worker and the future to reach the private postResult of the
     * enclosing task.
     */
    @SuppressWarnings("unchecked")
    public static Object callPostResult(VideoAsyncTask task, Object result) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("949cbd28", new Object[]{task, result});
        }
        return task.postResult(result);
    }

    /**
     * Static bridge used by InternalHandler to reach the private finish.
     */
    @SuppressWarnings("unchecked")
    public static void callFinish(VideoAsyncTask task, Object result) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("aa31e2cb", new Object[]{task, result});
            return;
        }
        task.finish(result);
    }

    /**
     * Message payload carrying the task plus either a one-element result array or the progress
     * values.
     */
    public static class TaskResult<Data> {
        public static transient volatile IpChange $ipChange;
        public final VideoAsyncTask task;
        public final Data[] mData;

        /**
         * For a result post the varargs wrap the single value, so mData[0] holds it even when it
         * is null.
         */
        public TaskResult(VideoAsyncTask task, Data... data) {
            this.task = task;
            mData = data;
        }
    }

    /**
     * Runs on the thread that calls execute, before the work is submitted; empty by default.
     */
    public void onPreExecute() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("873a6298", new Object[]{this});
        }
    }

    /**
     * Returns the previous priority; the lock and the PENDING check stop changes once execution
     * has begun.
     */
    public synchronized int setPriority(int priority) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("64d607c7", new Object[]{this, Integer.valueOf(priority)})).intValue();
        }
        if (status != VideoAsyncTaskStatus.PENDING) {
            throw new IllegalStateException("the task is already running");
        }
        int oldPriority = mPriority;
        mPriority = priority;
        return oldPriority;
    }

    public int getPriority() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("49b31e94", new Object[]{this})).intValue();
        }
        return mPriority;
    }

    public int getTag() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("e16722de", new Object[]{this})).intValue();
        }
        return tag;
    }

    public String getKey() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("16c52370", new Object[]{this});
        }
        return mKey;
    }

    /**
     * Returns the previous key; only allowed while PENDING, like the other configuration setters.
     */
    public synchronized String setKey(String key) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("667863b", new Object[]{this, key});
        }
        if (status != VideoAsyncTaskStatus.PENDING) {
            throw new IllegalStateException("the task is already running");
        }
        String oldKey = mKey;
        mKey = key;
        return oldKey;
    }

    public VideoAsyncTaskParallel getParallel() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (VideoAsyncTaskParallel) ipChange.ipc$dispatch("90448428", new Object[]{this});
        }
        return parallel;
    }

    /**
     * Only allowed while PENDING; throws IllegalStateException afterwards.
     */
    public synchronized void setParallel(VideoAsyncTaskParallel parallel) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f5c9a967", new Object[]{this, parallel});
            return;
        }
        if (status != VideoAsyncTaskStatus.PENDING) {
            throw new IllegalStateException("the task is already running");
        }
        this.parallel = parallel;
    }

    public boolean isKeepAlive() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("8d633312", new Object[]{this})).booleanValue();
        }
        return keepAlive;
    }

    /**
     * Must be set before execution, because cancel reads it to decide whether to drop the task
     * from the manager.
     */
    public synchronized void setKeepAlive(boolean keepAlive) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3a2d201e", new Object[]{this, Boolean.valueOf(keepAlive)});
            return;
        }
        if (status != VideoAsyncTaskStatus.PENDING) {
            throw new IllegalStateException("the task is already running");
        }
        this.keepAlive = keepAlive;
    }
    /**
     * Not checked against status, so it can be set before, during or after execution.
     */
    public synchronized void setTimeout(boolean timeout){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a83633ee", new Object[]{this, Boolean.valueOf(timeout)});
            return;
        }
        this.timeout =timeout;
    }
    public boolean isTimeout(){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("30a1d5e2", new Object[]{this})).booleanValue();
        }
        return  timeout;
    }

    /**
     * Copies the stop task's id into tag; a null argument leaves tag unchanged, but the old tag is
     * still returned.
     */
    public synchronized int setTag(StopTask task) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("1716ca0c", new Object[]{this, task})).intValue();
        }
        if (status != VideoAsyncTaskStatus.PENDING) {
            throw new IllegalStateException("the task is already running");
        }
        int oldTag = tag;
        if (task != null) {
            tag = task.getId();
        }
        return oldTag;
    }

    /**
     * Called from both the worker and done(); compareAndSet makes the first caller win and the
     * other receive null.
     */
    private Result postResult(Result result) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Result)ipChange.ipc$dispatch("d9e82d72", new Object[]{this, result});
        }
        if (mTaskInvoked.compareAndSet(
            false,
            true)) {
            Message message = internalHandler.obtainMessage(
                MESSAGE_POST_RESULT,
                new TaskResult<>(
                    this,
                    result));
            // Queued onto the main looper, so finish runs there later rather than inside this
            // call.
            message.sendToTarget();
            return result;
        }
        return null;
    }

    public final VideoAsyncTaskStatus getStatus() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (VideoAsyncTaskStatus)ipChange.ipc$dispatch("a178f3cd", new Object[]{this});
        }
        return status;
    }

    /**
     * Runs on an executor thread; its return value becomes the result passed to onPostExecute.
     */
    public abstract Result doInBackground(Params... params);

    /**
     * Runs on the main thread with the posted result when the task was not cancelled.
     */
    public void onPostExecute(Result result) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b105c779", new Object[]{this, result});
        }
    }

    /**
     * Runs on the main thread for each publishProgress call that was not dropped because of
     * cancellation.
     */
    public void onProgressUpdate(Progress... values) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3e9c3295", new Object[]{this, values});
        }
    }

    public void onCancelled() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("21c581b9", new Object[]{this});
        }
    }

    /**
     * Chosen by finish when the future is cancelled; by default it ignores the result and calls
     * onCancelled().
     */
    public void onCancelled(Result result) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("cb2bd555", new Object[]{this, result});
            return;
        }
        onCancelled();
    }

    /**
     * Cancels with interruption allowed.
     */
    public void cancel() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("707fe601", new Object[]{this});
            return;
        }
        cancel(true);
    }

    public final boolean isCancelled() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean)ipChange.ipc$dispatch("6ff5f452", new Object[]{this})).booleanValue();
        }
        return future.isCancelled();
    }

    /**
     * Synchronized with the setters and executeOnExecutor, so cancellation cannot interleave with
     * starting the task.
     */
    public final synchronized boolean cancel(boolean mayInterruptIfRunning) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean)ipChange.ipc$dispatch("9f7d8cf7", new Object[]{this, Boolean.valueOf(mayInterruptIfRunning)})).booleanValue();
        }
        // Tasks marked keep-alive stay registered with the manager after cancellation.
        if (!keepAlive) {
            taskManager.removeTask(this);
        }
        // The result follows FutureTask.cancel: false when the future has already completed or
        // been cancelled.
        boolean result = future.cancel(mayInterruptIfRunning);
        // notifyCancelled fires once per task even if cancel is called again, no matter what
        // future.cancel returned.
        if (cancelNotified.compareAndSet(false, true)) {
            notifyCancelled();
        }
        return result;
    }

    /**
     * Empty hook called from cancel on the canceller's thread, unlike onCancelled, which comes
     * later on the main thread.
     */
    public void notifyCancelled() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8d7f6210", new Object[]{this});
        }
    }

    /**
     * Blocks until the future completes and throws CancellationException if it was cancelled.
     */
    public final Result get() throws InterruptedException, ExecutionException {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Result)ipChange.ipc$dispatch("6352d3f5", new Object[]{this});
        }
        return future.get();
    }

    /**
     * Like get(), but throws TimeoutException once the wait exceeds the given time.
     */
    public final Result get(long timeout, TimeUnit unit) throws InterruptedException,
        ExecutionException, TimeoutException {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Result)ipChange.ipc$dispatch(
                "122d0181",
                new Object[]{this, Long.valueOf(timeout), unit});
        }
        return future.get(timeout, unit);
    }

    /**
     * Submits to the shared TaskManager, which therefore serves as the Executor.
     */
    public final VideoAsyncTask<Params, Progress, Result> execute(
        Params... params) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (VideoAsyncTask<Params, Progress, Result>)ipChange
                .ipc$dispatch("e30343c", new Object[]{this, params});
        }
        return executeOnExecutor(taskManager, params);
    }

    public final synchronized VideoAsyncTask<Params, Progress, Result> executeOnExecutor(
        Executor exec, Params... params) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (VideoAsyncTask<Params, Progress, Result>)ipChange
                .ipc$dispatch("2b0d30f9", new Object[]{this, exec, params});
        }
        // Only a PENDING task may start: a second call throws with a message saying whether the
        // task is still running or already finished.
        if (status != VideoAsyncTaskStatus.PENDING) {
            switch (status) {
                case RUNNING:
                    throw new IllegalStateException(
                        "Cannot execute task:" + " the task is already running.");
                case FINISHED:
                    throw new IllegalStateException("Cannot execute task:"
                        + " the task has already been executed "
                        + "(a task can be executed only once)");
            }
        }

        // Set before onPreExecute, so the setters already refuse changes while onPreExecute runs.
        status = VideoAsyncTaskStatus.RUNNING;

        onPreExecute();

        // Must be stored before exec.execute, or the worker could run with stale or null params.
        worker.mParams = params;
        exec.execute(future);

        return this;
    }
    /**
     * Posts the given progress values to the main thread unless the task has been cancelled.
     *
     * @param values The values indicating progress.
     */
    public final void publishProgress(Progress... values) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("153fa76e", new Object[]{this, values});
            return;
        }
        // Progress posted after cancellation is dropped, but messages already queued are still
        // delivered.
        if (!isCancelled()) {
            internalHandler.obtainMessage(MESSAGE_POST_PROGRESS,
                    new TaskResult<Progress>(this, values)).sendToTarget();
        }
    }

    /**
     * Runs on the main thread via handleMessage; the callback choice depends on cancellation at
     * this point, not on when the result was produced.
     */
    private void finish(Result result) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5aed8cf6", new Object[]{this, result});
            return;
        }
        if (isCancelled()) {
            onCancelled(result);
        } else {
            onPostExecute(result);
        }
        // Set after the callback, so getStatus still reports RUNNING inside onPostExecute or
        // onCancelled.
        status = VideoAsyncTaskStatus.FINISHED;
    }

    /**
     * The static helpers below hold no state of their own; each passes its arguments straight to
     * the shared TaskManager.
     */
    public static void removeTasks(StopTask stop) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4ff72ab8", new Object[]{stop});
            return;
        }
        taskManager.removeTasks(stop);
    }

    public static void addTask(StopTask stop, String key) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c720ffa3", new Object[]{stop, key});
            return;
        }
        taskManager.addTask(stop, key);
    }

    public static void clearTasks(StopTask stop) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("88d78b57", new Object[]{stop});
            return;
        }
        taskManager.clearTasks(stop);
    }

    public static void removeTasks(StopTask stop, String key) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("297c1682", new Object[]{stop, key});
            return;
        }
        taskManager.removeTasks(stop, key);
    }

    public static LinkedList<VideoAsyncTask<?, ?, ?>> getTasks(StopTask stop) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (LinkedList)ipChange.ipc$dispatch("af3f15f8", new Object[]{stop});
        }
        return taskManager.getTasks(stop);
    }

    public static LinkedList<VideoAsyncTask<?, ?, ?>> getTasks(StopTask stop, String key) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (LinkedList)ipChange.ipc$dispatch("ecc7756d", new Object[]{stop, key});
        }
        return taskManager.getTasks(stop, key);
    }

    /**
     * Looks up a registered task by the key given to setKey or addTask, as the manager stores it.
     */
    public static VideoAsyncTask<?, ?, ?> findTaskByKey(String mKey) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (VideoAsyncTask)ipChange.ipc$dispatch("cc78b56", new Object[]{mKey});
        }
        return taskManager.findTaskByKey(mKey);
    }

    public static VideoAsyncTask<?, ?, ?> findTaskByName(String name) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (VideoAsyncTask)ipChange.ipc$dispatch("c5544bb5", new Object[]{name});
        }
        return taskManager.findTaskByName(name);
    }

    public static LinkedList<VideoAsyncTask<?, ?, ?>> getRunningTasks(StopTask stop) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (LinkedList)ipChange.ipc$dispatch("75699eb9", new Object[]{stop});
        }
        return taskManager.getRunningTasks(stop);
    }

    public static VideoAsyncTask<?, ?, ?> findTaskByTag(String id) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (VideoAsyncTask)ipChange.ipc$dispatch("7de10c14", new Object[]{id});
        }
        return taskManager.findTaskByTag(id);
    }

    public static int countTasks(StopTask stop) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("3378ad27", new Object[]{stop})).intValue();
        }
        // Passes a null key to the two-argument form, which forwards it to the manager.
        return countTasks(null, stop);
    }

    public static int countTasks(String key, StopTask stop) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch(
                "69123382",
                new Object[]{key, stop})).intValue();
        }
        return taskManager.countTasks(key, stop);
    }

    /**
     * Dispatches the two message kinds on whatever looper it is built with; the single instance
     * above uses the main looper.
     */
    public static class InternalHandler extends Handler {
        public static transient volatile IpChange $ipChange;

        public InternalHandler(Looper looper) {
            super(looper);
        }

        @SuppressWarnings({"unchecked", "RawUseOfParameterizedType"})
        @Override
        public void handleMessage(Message msg) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("282a8c19", new Object[]{this, msg});
                return;
            }
            // Both message kinds carry a TaskResult, so the cast holds for every message this
            // class sends.
            TaskResult result = (TaskResult)msg.obj;
            switch (msg.what) {
                // A result message carries one value, which is passed to finish.
                case MESSAGE_POST_RESULT:
                    // There is only one result
                    callFinish(result.task,
                        result.mData[0]);
                    break;
                // A progress message carries the whole values array from publishProgress.
                case MESSAGE_POST_PROGRESS:
                    result.task.onProgressUpdate(result.mData);
                    break;
            }
        }

        public static Object ipc$super(InternalHandler handler, String name, Object... args)
                throws InstantReloadException {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name, name.hashCode(), "com/milavan/wireless/ads/view/cacheVideo/videocache/asyncTask/VideoAsyncTask$a"));
        }
    }

    /**
     * Base for the worker; the private constructor limits subclasses to classes nested in
     * VideoAsyncTask.
     */
    public static abstract class TaskCallable<Params, Result> implements Callable<Result> {
        public static transient volatile IpChange $ipChange;
        /**
         * Written by executeOnExecutor just before submission and read once by call.
         */
        public Params[] mParams;

        private TaskCallable() {
        }
    }
}
