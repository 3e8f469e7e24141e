package com.taobao.android.dispatchqueue;

import com.pnf.dex2jar3;

import org.jetbrains.annotations.NotNull;

/**
 * 用于在此queue中执行
 */
public class RunQueueContext {
    private Queue queue;

    /**
     * The queue is captured at construction, not at run time.
     */
    public RunQueueContext() {
        this(DispatchUtil.getCurrentOrMainQueue());
    }

    public RunQueueContext(@NotNull Queue queue) {
        this.queue = queue;
    }

    public void runOnQueue(Runnable runnable) {
        dex2jar3.b(dex2jar3.a() ? 1 : 0);
        Queue currentQueue = DispatchUtil.getCurrentQueue();
        // Runs inline when there is no queue or when already on an equal queue. Otherwise the
        // runnable is posted asynchronously.
        if (queue == null) {
            runnable.run();
            return;
        }
        if (queue.equals(currentQueue)) {
            runnable.run();
        } else {
            queue.async(runnable);
        }
    }

    /**
     * Always hands the runnable to the queue to run later, even when already on it; with no queue
     * it runs at once.
     */
    public void post(Runnable runnable) {
        if (queue == null) {
            runnable.run();
            return;
        }
        queue.async(runnable);
    }

    /** runOnQueue under its short name. */
    public void a(Runnable runnable) {
        runOnQueue(runnable);
    }
}
