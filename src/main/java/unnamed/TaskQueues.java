/*
 * Static helpers for obtaining queues. getCurrentQueue first reads the per-thread slot that
 * BaseTaskQueue sets while a task runs. Otherwise, on a looper thread it returns the main
 * singleton or a new LooperQueue for that looper. getCurrentOrMainQueue falls back to the main
 * queue.
 */
package unnamed;

import android.os.Looper;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TaskQueues {
    @NotNull
    public static TaskQueue newLooperQueue(@NotNull Looper looper) {
        return new LooperQueue(looper);
    }

    @NotNull
    public static TaskQueue getMainQueue() {
        return MainThreadQueue.getInstance();
    }

    @Nullable
    public static TaskQueue getCurrentQueue() {
        TaskQueue t = BaseTaskQueue.currentQueue.get();
        try {
            if (t == null && Looper.myLooper() != null) {
                if (Looper.myLooper().equals(Looper.getMainLooper())) {
                    t = getMainQueue();
                } else {
                    // A new instance on each call, but it compares equal to any other LooperQueue
                    // for the same looper.
                    t = newLooperQueue(Looper.myLooper());
                }
            }
        } catch (Exception e) {

        }
        // Null when the thread has no looper and is not running a queue task, or when the looper
        // lookup threw.
        return t;
    }

    @NotNull
    public static TaskQueue getCurrentOrMainQueue() {
        // The main-queue fallback means this method never returns null.
        TaskQueue t = getCurrentQueue();
        if (t == null) {
            t = getMainQueue();
        }
        return t;
    }
}
