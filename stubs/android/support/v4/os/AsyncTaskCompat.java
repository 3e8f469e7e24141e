// Stand-in for the support library's AsyncTaskCompat, which support 28.0.0 no longer ships: runs
// the task on AsyncTask's thread pool, as the old helper did.
package android.support.v4.os;

import android.os.AsyncTask;

public final class AsyncTaskCompat {

    private AsyncTaskCompat() {
    }

    @SafeVarargs
    public static <Params, Progress, Result> AsyncTask<Params, Progress, Result> executeParallel(
            AsyncTask<Params, Progress, Result> task, Params... params) {
        if (task == null) {
            throw new IllegalArgumentException("task can not be null");
        }
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        return task;
    }
}
