/*
 * An AsyncTask yielding a TaskResult; cancel() calls cancel(true), so a running task may be
 * interrupted.
 */
package unnamed;

import android.os.AsyncTask;

public abstract class CancelableTask<Params> extends AsyncTask<Params, Void, TaskResult> implements Cancelable {

    @Override
    public void cancel() {
        cancel(true);
    }
}
