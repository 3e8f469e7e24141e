/*
 * Base class for queues. submit wraps each callable so that, on whatever thread the subclass's
 * doSubmit runs it, the thread-local current queue is set to this queue for the duration of the
 * call, and the thread priority may be changed first. async adapts a Runnable onto submit and
 * returns the queue for chaining. FutureDelegate is a Future that points either at a
 * ScheduledFuture whose own result is the real Future, or at the real Future once setFuture is
 * called, and its get and cancel forward to whichever is active.
 */
package com.taobao.android.dispatchqueue;

import com.pnf.dex2jar3;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 队列的基类
 */
public abstract class AbstractQueue implements Queue {
    /**
     * Set once by the constructor; subclasses pass SERIAL or CONCURRENT.
     */
    private final QueueType queueType;
    /**
     * One static slot shared by every queue, but each thread sees only its own value: the queue
     * whose task it is running now, or null between tasks.
     */
    protected static final ThreadLocal<Queue> currentQueue = new ThreadLocal<>();
    protected AtomicReference<QueueState> state = new AtomicReference<>(QueueState.NORMAL);

    public AbstractQueue(@NotNull QueueType queueType) {
        this.queueType = queueType;
    }

    @Override
    public Queue async(@NotNull final Runnable task) {
        // The Future from submit is dropped, so the caller of async cannot wait on or cancel the
        // task.
        submit(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                task.run();
                return null;
            }
        });
        return this;
    }

    public <T> Future<T> submit(Callable<T> callable) {
        // This queue is passed as the target, so DispatchUtil.getCurrentQueue on the worker thread
        // returns this queue while the task runs.
        return doSubmit(wrapWithQueue(callable, this));
    }

    private <T> Callable<T> wrapWithQueue(final Callable<T> task, final Queue target) {
        return new Callable<T>() {
            @Override
            public T call() throws Exception {
                dex2jar3.b(dex2jar3.a() ? 1 : 0);
                //设置当前的queue
                AbstractQueue.currentQueue.set(target);
                // Any failure while changing priority is swallowed, so the task still runs.
                try {
                    int priority = getPriority();
                    // Only values at or below THREAD_PRIORITY_LOWEST (19) are applied. For
                    // example, GlobalQueue HIGH gives -2 and is applied, while LooperQueue returns
                    // Integer.MAX_VALUE, so its thread keeps its priority.
                    if (priority <= android.os.Process.THREAD_PRIORITY_LOWEST) {
                        android.os.Process.setThreadPriority(priority);
                    }
                } catch (Throwable e) {
                }
                try {
                    return task.call();
                } finally {
                    // Removed in finally even when the task throws, so a pooled thread does not
                    // report this queue when it later runs other work.
                    AbstractQueue.currentQueue.remove();
                }
            }
        };
    }

    /**
     * Android thread priority used by the wrapper; any value above THREAD_PRIORITY_LOWEST means
     * the thread is left as it is.
     */
    public abstract int getPriority();

    /**
     * Receives the already wrapped callable, runs it on the subclass's threads and returns a
     * Future for its result.
     */
    protected abstract <T> Future<T> doSubmit(@NotNull final Callable<T> callable);

    /**
     * Every read and write of the two fields happens under this object's monitor. When both fields
     * are set, the real future takes precedence over the scheduled one.
     */
    static class FutureDelegate<T> implements Future<T> {
        private Future<T> future;
        private ScheduledFuture<Future<T>> scheduledFuture;

        private FutureDelegate() {
        }

        public void setFuture(Future<T> future) {
            synchronized (this) {
                this.future = future;
                // Clearing the scheduled future means that later calls only ever see the real one.
                this.scheduledFuture = null;
            }
        }

        @Nullable
        private Future getActiveFuture() {
            synchronized (this) {
                if (future != null) {
                    return future;
                } else if (scheduledFuture != null) {
                    return scheduledFuture;
                }
                return null;
            }
        }

        @NotNull
        private FutureContainer<T> snapshot() {
            dex2jar3.b(dex2jar3.a() ? 1 : 0);
            synchronized (this) {
                FutureContainer<T> container = new FutureContainer<>();
                if (future != null) {
                    container.future = future;
                } else if (scheduledFuture != null) {
                    container.scheduledFuture = scheduledFuture;
                }
                return container;
            }
        }

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            Future future = getActiveFuture();
            // With nothing attached, cancel reports true without cancelling anything.
            return future == null || future.cancel(mayInterruptIfRunning);
        }

        @Override
        public boolean isCancelled() {
            Future future = getActiveFuture();
            // With nothing attached, isCancelled reports true, while isDone below reports false.
            return future == null || future.isCancelled();
        }

        @Override
        public boolean isDone() {
            Future future = getActiveFuture();
            return future != null && future.isDone();
        }

        @Override
        public T get() throws InterruptedException, ExecutionException {
            dex2jar3.b(dex2jar3.a() ? 1 : 0);
            // Waiting happens after snapshot has released the lock, so a blocked get does not hold
            // up setFuture.
            FutureContainer<T> container = snapshot();
            Future future = container.future;
            ScheduledFuture scheduledFuture = container.scheduledFuture;
            T result = null;
            if (future != null) {
                result = (T) future.get();
            } else if (scheduledFuture != null) {
                // The scheduled future yields the real Future, whose result is then awaited. With
                // nothing attached, get returns null at once.
                Future activeFuture = (Future) scheduledFuture.get();
                result = (T) activeFuture.get();
            }
            return result;
        }

        @Override
        public T get(long timeout, @NotNull TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
            FutureContainer<T> container = snapshot();
            Future future = container.future;
            ScheduledFuture scheduledFuture = container.scheduledFuture;
            T result = null;
            if (future != null) {
                result = (T) future.get(timeout, unit);
            } else if (scheduledFuture != null) {
                // The time spent waiting for the scheduled future is taken out of the caller's
                // budget.
                long schedule = System.currentTimeMillis();
                Future scheduledGet = (Future) scheduledFuture.get(timeout, unit);
                long scheduledCost = System.currentTimeMillis() - schedule;
                // For example, a 3 second timeout with 1200 ms spent waiting for scheduling leaves
                // 1800 ms for the real future.
                long remainTimeout = unit.toMillis(timeout) - scheduledCost;
                if (remainTimeout > 0) {
                    result = (T) scheduledGet.get(remainTimeout, TimeUnit.MILLISECONDS);
                } else {
                    // Once the budget is used up, a zero wait still returns a result that is
                    // already finished, or else throws TimeoutException.
                    result = (T) scheduledGet.get(0, TimeUnit.NANOSECONDS);
                }
            }
            return result;
        }

        /**
         * Plain holder for one snapshot; only FutureDelegate fills it.
         */
        static class FutureContainer<T> {
            private Future<T> future;
            private ScheduledFuture<Future<T>> scheduledFuture;

            private FutureContainer() {
            }
        }
    }
}
