/*
 * Future returned to listener-based callers of AccsTask; results arrive through the listener, so
 * it supports only cancelling, which finishes the task through cancelTask(), while isDone() and
 * both get() forms throw.
 */
package anetwork.channel.accs;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class AccsTaskFuture implements Future<anetwork.channel.Response> {

    private AccsTask accsTask;
    private boolean isCanceled;

    public AccsTaskFuture(AccsTask accsTask) {
        this.accsTask = accsTask;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        accsTask.cancelTask();
        // Reports success and marks the future cancelled even when the task had already finished,
        // since cancelTask() then does nothing.
        isCanceled = true;
        return true;
    }

    @Override
    public boolean isCancelled() {
        return isCanceled;
    }

    @Override
    public boolean isDone() {
        throw new RuntimeException("NOT SUPPORT!");
    }

    @Override
    public anetwork.channel.Response get() throws InterruptedException, ExecutionException {
        throw new RuntimeException("NOT SUPPORT!");
    }

    @Override
    public anetwork.channel.Response get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        throw new RuntimeException("NOT SUPPORT!");
    }

}
