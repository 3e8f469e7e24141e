/*
 * A FutureTask that, when cancelled, also removes its own pending posts from the given Handler so
 * the message queue no longer holds it; the handler may be null.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public class HandlerFutureTask<V> extends FutureTask<V> {

    private final Handler handler;

    public HandlerFutureTask(Callable<V> callable, Handler handler) {
        super(callable);
        this.handler = handler;
    }

    public HandlerFutureTask(Runnable runnable, V result, Handler handler) {
        super(runnable, result);
        this.handler = handler;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        boolean result = super.cancel(mayInterruptIfRunning);
        // Removal happens only when the cancel actually succeeded, meaning the task had not
        // already completed or been cancelled.
        if (result && handler != null) {
            handler.removeCallbacks(this);
        }
        return result;
    }
}
