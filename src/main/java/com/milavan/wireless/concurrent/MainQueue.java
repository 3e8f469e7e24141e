/*
 * Schedules callables and tagged runnables on the main looper through one shared Handler and
 * returns each one as a cancellable Future. post, postDelayed, submitDelayed and schedule all lead
 * to scheduleTask. submit instead wraps the callable so that currentQueue names this queue while
 * it runs. Each task is a FutureHandlerTask bound to that same Handler, so cancelling a returned
 * Future also removes it from the message queue.
 */
package com.milavan.wireless.concurrent;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class MainQueue {
    private static MainQueue instance;
    private final
    @NonNull
    Handler mHandler;

    // queue whose task is currently running on this thread
    public final static ThreadLocal<MainQueue> currentQueue = new ThreadLocal<>();


    private MainQueue() {
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Creates the single instance lazily. Synchronization makes concurrent first calls share one
     * Handler.
     */
    public synchronized static MainQueue getInstance(){
        if(instance == null) {
            instance = new MainQueue();
        }
        return instance;
    }

    public Future post(@NonNull TaggedRunnable runnable) {
        return postDelayed(runnable, 0);
    }

    public <T> Future submit(Callable<T> callable){
        return postCallable(wrapForQueue(callable, this));
    }

    private <T> Future<T> postCallable(@NonNull Callable<T> callable) {
        final FutureHandlerTask<T> task = new FutureHandlerTask<T>(callable, mHandler);
        mHandler.post(task);
        return task;
    }

    public Future postDelayed(@NonNull final TaggedRunnable runnable, int delayInMillis){
        // Adapts the runnable into a callable whose result is always null.
        return submitDelayed(new Callable() {
            @Override
            public Object call() throws Exception {
                runnable.run();
                return null;
            }
        }, delayInMillis);
    }

    public <T> Future<T> submitDelayed(@NonNull Callable<T> callable, int delayInMillis){
        return scheduleTask(callable, delayInMillis, TimeUnit.MILLISECONDS);
    }

    public <T> Future<T> schedule(@NonNull Callable<T> callable, long delay, TimeUnit unit){
        return scheduleTask(callable, delay, unit);
    }

    private <T> Future<T> scheduleTask(@NonNull Callable<T> callable, long delay, TimeUnit unit){
        final FutureHandlerTask<T> task = new FutureHandlerTask<T>(callable, mHandler);
        // A delay of zero or less is posted at once. Otherwise the delay is converted to
        // milliseconds, so 2 seconds becomes 2000.
        if(delay > 0)
            mHandler.postDelayed(task, unit.toMillis(delay));
        else
            mHandler.post(task);
        return task;
    }

    private <T> Callable wrapForQueue(final Callable<T> callable, final MainQueue queue) {
        return new Callable<T>() {
            @Override
            public T call() throws Exception {
                currentQueue.set(queue);
                try {
                    return callable.call();
                } finally {
                    // Clearing in finally, even after an exception, keeps later work on the main
                    // thread from seeing this queue.
                    currentQueue.remove();
                }
            }
        };
    }

    @NonNull
    public Handler getHandler() {
        return mHandler;
    }

    public String getName(){
        return "MainQueue";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o == null || !(o instanceof MainQueue)) return false;

        MainQueue that = (MainQueue) o;

        // Equality depends only on the loopers of the two handlers, not on object identity.
        if(mHandler.getLooper() == null && that.mHandler.getLooper() != null){
            return false;
        }else if(mHandler.getLooper() != null
                && !mHandler.getLooper().equals(that.mHandler.getLooper())){
            return false;
        }

        return true;
    }
}
