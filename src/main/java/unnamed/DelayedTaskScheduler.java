package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs view work on the main thread: now (after the current message) or after a delay.
 */
public class DelayedTaskScheduler {

    private static final DelayedTaskScheduler INSTANCE = new DelayedTaskScheduler();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static DelayedTaskScheduler getInstance() {
        return INSTANCE;
    }

    public void post(Runnable task) {
        mainHandler.post(task);
    }

    public void postDelayed(Runnable task, long delayMillis) {
        mainHandler.postDelayed(task, delayMillis);
    }

    /** A named task, run on the main thread like post. */
    public void schedule(Runnable task) {
        post(task);
    }
}
