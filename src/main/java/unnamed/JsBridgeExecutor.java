package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The JS bridge's two threads: the main thread and one shared worker ("other"). Calls wait for
 * their result; posts return at once. dispose stops the worker; the next use starts a new one.
 */
public class JsBridgeExecutor {

    private static final String TAG = "JsBridgeExecutor";

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static ExecutorService other;

    private static volatile Thread otherThread;

    private static synchronized ExecutorService other() {
        if (other == null) {
            other = Executors.newSingleThreadExecutor(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r);
                    otherThread = t;
                    return t;
                }
            });
        }
        return other;
    }

    public static Object callOnOther(final JsCallable callable) {
        if (Thread.currentThread() == otherThread) {
            return callable.call();
        }
        try {
            return other().submit(new Callable<Object>() {
                @Override
                public Object call() {
                    return callable.call();
                }
            }).get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            Log.e(TAG, "call on other thread failed", e);
            return null;
        } catch (ExecutionException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        } catch (Exception e) {
            Log.e(TAG, "call on other thread failed", e);
            return null;
        }
    }

    public static Object callOnMain(final JsCallable callable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return callable.call();
        }
        final AtomicReference<Object> result = new AtomicReference<>();
        final CountDownLatch done = new CountDownLatch(1);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    result.set(callable.call());
                } finally {
                    done.countDown();
                }
            }
        });
        try {
            done.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return result.get();
    }

    public static void postOnOther(final JsTask task) {
        other().execute(new Runnable() {
            @Override
            public void run() {
                task.execute();
            }
        });
    }

    public static void postOnMain(final JsTask task) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                task.execute();
            }
        });
    }

    public static synchronized void dispose() {
        if (other != null) {
            other.shutdown();
            other = null;
        }
    }
}
