// Stand-in for the dispatch-queue library's task posted to a Handler: a FutureTask whose
// cancel also takes it off the handler's queue.
package com.taobao.android.dispatchqueue.queue.handler;

import android.os.Handler;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public class FutureHandlerTask<T> extends FutureTask<T> {
    private final Handler handler;

    public FutureHandlerTask(Callable<T> callable, Handler handler) {
        super(callable);
        this.handler = handler;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        handler.removeCallbacks(this);
        return super.cancel(mayInterruptIfRunning);
    }
}
