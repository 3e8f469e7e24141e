package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Work handed to an executor as a Runnable: doInBackground runs on the executor's thread and its
 * result goes to onPostExecute on the main thread.
 */
public abstract class BackgroundTask<Params, Progress, Result> implements Runnable {
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    @SafeVarargs
    public final Result execute(Params... params) {
        final Result result = doInBackground(params);
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                onPostExecute(result);
            }
        });
        return result;
    }

    protected Result doInBackground(Params... params) {
        return null;
    }

    protected void onPostExecute(Result result) {
    }

    @Override
    public void run() {
        execute();
    }
}
