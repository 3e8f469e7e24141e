/*
 * Serial queue that runs tasks on a given Looper's thread by posting HandlerFutureTasks to a
 * Handler. Equality and hashing follow the looper, so separate instances for the same looper
 * compare equal, which is what lets ThreadGuard match a freshly created current queue against a
 * stored one.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.taobao.android.dispatchqueue.QueueType;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

import org.jetbrains.annotations.NotNull;

public class LooperQueue extends BaseTaskQueue {
    @NotNull
    private final Handler handler;

    public LooperQueue(@NotNull Looper looper) {
        super(QueueType.SERIAL);
        this.handler = new Handler(looper);
    }

    @Override
    protected <T> Future<T> enqueue(@NotNull Callable<T> task) {
        // The handler is passed in so that cancelling the future also unposts it.
        HandlerFutureTask<T> futureTask = new HandlerFutureTask<T>(task, handler);
        handler.post(futureTask);
        return futureTask;
    }

    @Override
    public int getPriority() {
        // Greater than 19, so wrapCallable never changes the looper thread's priority.
        return Integer.MAX_VALUE;
    }

    @Override
    public int hashCode() {
        if (handler.getLooper() != null) {
            return handler.getLooper().hashCode();
        }
        return super.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof LooperQueue)) {
            return false;
        }
        LooperQueue that = (LooperQueue) o;
        // Two queues are equal when their loopers are equal or both loopers are null.
        return handler.getLooper() != null ?
                handler.getLooper().equals(that.handler.getLooper()) :
                that.handler.getLooper() == null;
    }
}
