/*
 * Represents the outcome of asynchronous work that completes once, with a result, an error or
 * cancellation, and lets continuations run after it. Completion goes through trySetResult,
 * trySetError or trySetCancelled, which under lock mark the task completed, wake threads waiting
 * on lock and dispatch every queued continuation. Continuations added after completion are
 * dispatched straight away on their executor. continueWithTask unwraps a continuation that itself
 * returns a task, so the returned task finishes only when that inner task does. Errors not read
 * through getError during completion get an UnobservedErrorNotifier when a handler is installed.
 */
package unnamed;

import bolts.ExecutorException;
import bolts.UnobservedTaskException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class Task2<TResult> {

    /**
     * Set when getError sees an error; trySetError checks it after running continuations to decide
     * whether the error went unobserved.
     */
    private boolean unobservedErrorNotified;

    /**
     * Volatile, so a handler written by one thread is seen by tasks completing on others.
     */
    private static volatile UnobservedErrorHandler unobservedExceptionHandler;

    public static UnobservedErrorHandler getUnobservedExceptionHandler() {
        return unobservedExceptionHandler;
    }

    public interface UnobservedErrorHandler {

        void onUnobservedException(Task2<?> task, UnobservedTaskException e);
    }

    public static final ExecutorService backgroundExecutor = ExecutorFactory.background();
    private static final Executor immediateExecutor = ExecutorFactory.immediate();
    public static final Executor uiExecutor = MainThreadExecutor.uiThread();

    /**
     * Shared completed instances. new Task2<>(null) picks the TResult constructor, while new
     * Task2<>(true) picks the boolean one because a primitive match wins without boxing. So
     * cancelledTask is cancelled, not a task whose result is true.
     */
    private static Task2<?> emptyTask = new Task2<>(null);
    private static Task2<Boolean> trueTask = new Task2<>(Boolean.valueOf(true));
    private static Task2<Boolean> falseTask = new Task2<>(Boolean.valueOf(false));
    private static Task2<?> cancelledTask = new Task2<>(true);

    private final Object lock = new Object();
    private boolean completed;
    private boolean cancelled;
    private TResult result;
    private Exception error;
    /**
     * Wrappers queued while the task is incomplete; set to null once they have run, so nothing may
     * be added after completion.
     */
    private List<Continuation<TResult, Void>> continuations;
    /**
     * Non-null only while an error is stored, still unread, and a handler existed at completion.
     */
    private UnobservedErrorNotifier unobservedErrorNotifier;

    /**
     * Package-private; a task made this way stays pending until one of the trySet methods
     * completes it.
     */
    Task2() {
        continuations = new ArrayList<Continuation<TResult, Void>>();
    }

    private Task2(TResult result) {
        continuations = new ArrayList<Continuation<TResult, Void>>();
        trySetResult(result);
    }

    private Task2(boolean cancelled) {
        continuations = new ArrayList<Continuation<TResult, Void>>();

        if (cancelled) {
            trySetCancelled();
        } else {
            trySetResult(null);
        }
    }

    public boolean isCompleted() {
        synchronized (lock) {
            return completed;
        }
    }

    public boolean isCancelled() {
        synchronized (lock) {
            return cancelled;
        }
    }

    public boolean isFaulted() {
        synchronized (lock) {
            // Reading the error through getError also marks it observed.
            return getError() != null;
        }
    }

    public TResult getResult() {
        synchronized (lock) {
            return result;
        }
    }

    public Exception getError() {
        synchronized (lock) {
            // Reading a stored error marks it observed and, if a notifier exists, calls
            // setObserved on it once and drops it.
            if (error != null) {
                unobservedErrorNotified = true;
                if (unobservedErrorNotifier != null) {
                    unobservedErrorNotifier.setObserved();
                    unobservedErrorNotifier = null;
                }
            }
            return error;
        }
    }

    public static <TResult> Task2<TResult> forResult(TResult value) {
        Task2<TResult> task;

        // Null and Boolean values reuse the shared instances, so forResult(true) returns trueTask
        // each time; other values get a new task completed through a TaskCompletionSource.
        if (value == null) {
            task = (Task2<TResult>) emptyTask;
        } else if (value instanceof Boolean) {
            task = (Task2<TResult>) ((Boolean) value ? trueTask : falseTask);
        } else {

            TaskCompletionSource<TResult> tcs = new TaskCompletionSource<TResult>();
            tcs.setResult(value);

            task = tcs.getTask();
        }

        return task;
    }

    public static <TResult> Task2<TResult> forError(Exception error) {
        TaskCompletionSource<TResult> tcs = new TaskCompletionSource<TResult>();
        tcs.setError(error);
        return tcs.getTask();
    }

    /**
     * Same as callWithToken with no token.
     */
    public static <TResult> Task2<TResult> call(Callable<TResult> callable, Executor executor) {
        return callWithToken(callable, executor, null);
    }

    public static <TResult> Task2<TResult> callWithToken(final Callable<TResult> callable, Executor executor, final CancellationToken cancellationToken) {
        final TaskCompletionSource<TResult> tcs = new TaskCompletionSource<TResult>();

        try {
            // The token is checked when the runnable starts, not when it is submitted. A
            // CancellationException from the callable cancels the task, and any other exception
            // faults it.
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (cancellationToken != null && cancellationToken.isCancellationRequested()) {
                        tcs.setCancelled();
                        return;
                    }

                    try {
                        tcs.setResult(callable.call());
                    } catch (CancellationException e) {
                        tcs.setCancelled();
                    } catch (Exception e) {
                        tcs.setError(e);
                    }
                }
            });
        } catch (Exception e) {
            // If the executor itself refuses the runnable, the task faults with the failure
            // wrapped in ExecutorException.
            tcs.setError(new ExecutorException(e));
        }

        return tcs.getTask();
    }

    public <TContinuationResult> Task2<TContinuationResult> continueWith(Continuation<TResult, TContinuationResult> continuation, Executor executor, CancellationToken cancellationToken) {
        boolean completed;
        final TaskCompletionSource<TContinuationResult> tcs = new TaskCompletionSource<TContinuationResult>();

        // The completed check and the queueing share the lock, so a continuation cannot be added
        // after runContinuations has run and set the list to null.
        synchronized (lock) {
            completed = isCompleted();

            if (!completed) {
                final Continuation<TResult, TContinuationResult> _continuation = continuation;
                final Executor _executor = executor;
                final CancellationToken _cancellationToken = cancellationToken;

                continuations.add(new Continuation<TResult, Void>() {
                    @Override
                    public Void then(Task2<TResult> task) {
                        runContinuation(tcs, _continuation, task, _executor, _cancellationToken);
                        return null;
                    }
                });
            }
        }

        if (completed) {
            // Already complete, so the continuation is dispatched outside the lock on the given
            // executor.
            runContinuation(tcs, continuation, this, executor, cancellationToken);
        }

        return tcs.getTask();
    }

    public <TContinuationResult> Task2<TContinuationResult> continueWith(Continuation<TResult, TContinuationResult> continuation) {
        // Defaults to immediateExecutor and no token.
        return continueWith(continuation, immediateExecutor, null);
    }

    public <TContinuationResult> Task2<TContinuationResult> continueWithTask(Continuation<TResult, Task2<TContinuationResult>> continuation, Executor executor, CancellationToken cancellationToken) {
        boolean completed;
        final TaskCompletionSource<TContinuationResult> tcs = new TaskCompletionSource<TContinuationResult>();

        synchronized (lock) {
            completed = isCompleted();

            if (!completed) {
                final Continuation<TResult, Task2<TContinuationResult>> _continuation = continuation;
                final Executor _executor = executor;
                final CancellationToken _cancellationToken = cancellationToken;

                continuations.add(new Continuation<TResult, Void>() {
                    @Override
                    public Void then(Task2<TResult> task) {
                        runContinuationWithTask(tcs, _continuation, task, _executor, _cancellationToken);
                        return null;
                    }
                });
            }
        }

        if (completed) {
            runContinuationWithTask(tcs, continuation, this, executor, cancellationToken);
        }

        return tcs.getTask();
    }

    public <TContinuationResult> Task2<TContinuationResult> continueWithTask(Continuation<TResult, Task2<TContinuationResult>> continuation) {
        return continueWithTask(continuation, immediateExecutor, null);
    }

    private static <TContinuationResult, TResult> void runContinuation(final TaskCompletionSource<TContinuationResult> tcs, final Continuation<TResult, TContinuationResult> continuation, final Task2<TResult> task, Executor executor, final CancellationToken cancellationToken) {

        try {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // A token cancelled before the runnable starts cancels the result task without
                    // calling the continuation.
                    if (cancellationToken != null && cancellationToken.isCancellationRequested()) {
                        tcs.setCancelled();
                        return;
                    }

                    try {
                        // The continuation receives the antecedent task whether it succeeded,
                        // failed or was cancelled.
                        TContinuationResult result = continuation.then(task);
                        tcs.setResult(result);
                    } catch (CancellationException e) {
                        tcs.setCancelled();
                    } catch (Exception e) {
                        tcs.setError(e);
                    }
                }
            });
        } catch (Exception e) {
            tcs.setError(new ExecutorException(e));
        }
    }

    private static <TContinuationResult, TResult> void runContinuationWithTask(final TaskCompletionSource<TContinuationResult> tcs, final Continuation<TResult, Task2<TContinuationResult>> continuation, final Task2<TResult> task, Executor executor, final CancellationToken cancellationToken) {

        try {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (cancellationToken != null && cancellationToken.isCancellationRequested()) {
                        tcs.setCancelled();
                        return;
                    }

                    try {
                        Task2<TContinuationResult> result = continuation.then(task);
                        // A continuation returning null completes the outer task with a null
                        // result instead of waiting.
                        if (result == null) {
                            tcs.setResult(null);
                        } else {
                            // Copies the inner task's outcome to tcs once it completes. The token
                            // is checked again, so cancelling it while the inner task runs still
                            // cancels the outer one.
                            result.continueWith(new Continuation<TContinuationResult, Void>() {
                                @Override
                                public Void then(Task2<TContinuationResult> task) {
                                    if (cancellationToken != null && cancellationToken.isCancellationRequested()) {
                                        tcs.setCancelled();
                                    } else if (task.isCancelled()) {
                                        tcs.setCancelled();
                                    } else if (task.isFaulted()) {
                                        // task.getError marks the inner error observed, since it
                                        // is handed on to tcs.
                                        tcs.setError(task.getError());
                                    } else {
                                        tcs.setResult(task.getResult());
                                    }
                                    return null;
                                }
                            });
                        }
                    } catch (CancellationException e) {
                        tcs.setCancelled();
                    } catch (Exception e) {
                        tcs.setError(e);
                    }
                }
            });
        } catch (Exception e) {
            tcs.setError(new ExecutorException(e));
        }
    }

    private void runContinuations() {
        synchronized (lock) {

            // Each wrapper calls executor.execute while lock is held. A checked exception from a
            // wrapper is rethrown wrapped in RuntimeException and ends the loop.
            for (final Continuation<TResult, Void> continuation : continuations) {
                try {
                    continuation.then(this);
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }

            // Null marks the list as spent; continueWith checks completed first, so it never adds
            // to it.
            continuations = null;
        }
    }

    boolean trySetCancelled() {
        synchronized (lock) {
            // Only the first of the three trySet calls wins; later ones return false and change
            // nothing.
            if (completed) {
                return false;
            }

            completed = true;
            cancelled = true;
            // Wakes any thread waiting on lock before continuations are dispatched.
            lock.notifyAll();
            runContinuations();
            return true;
        }
    }

    boolean trySetResult(TResult result) {
        synchronized (lock) {
            if (completed) {
                return false;
            }

            completed = true;
            this.result = result;
            lock.notifyAll();
            runContinuations();

            return true;
        }
    }

    boolean trySetError(Exception error) {
        synchronized (lock) {
            if (completed) {
                return false;
            }

            completed = true;
            this.error = error;
            // Reset before continuations run, so a continuation that calls getError or isFaulted
            // during runContinuations marks the error observed.
            unobservedErrorNotified = false;
            lock.notifyAll();
            runContinuations();
            // Only an error left unread after the continuations, with a handler installed, gets a
            // notifier; with no continuations and a handler set, a notifier is always created.
            if (!unobservedErrorNotified && Task2.getUnobservedExceptionHandler() != null)
                unobservedErrorNotifier = new UnobservedErrorNotifier(this);

            return true;
        }
    }

}
