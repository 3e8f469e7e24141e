/* Stand-in for the mini-app kernel's executor helpers, on the executors RVExecutorService gives. */
package com.alibaba.ariver.kernel.common.utils;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.service.executor.RVExecutorService;

public class ExecutorUtils {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void execute(ExecutorType type, Runnable runnable) {
        if (runnable == null) return;
        RVExecutorService service = RVProxy.get(RVExecutorService.class);
        if (service == null || service.getExecutor(type) == null) {
            runnable.run();
        } else {
            service.getExecutor(type).execute(runnable);
        }
    }

    /** Runs at once when already on the main thread, else posts to it. */
    public static void runOnMain(Runnable runnable) {
        if (runnable == null) return;
        if (isMainThread()) {
            runnable.run();
        } else {
            MAIN_HANDLER.post(runnable);
        }
    }

    /** Runs on the main thread after the delay (ms). */
    public static void runOnMain(Runnable runnable, long delayMillis) {
        if (runnable == null) return;
        MAIN_HANDLER.postDelayed(runnable, delayMillis);
    }

    /** Runs at once when off the main thread, else hands it to the executor of that kind. */
    public static void runNotOnMain(ExecutorType type, Runnable runnable) {
        if (runnable == null) return;
        if (isMainThread()) {
            execute(type, runnable);
        } else {
            runnable.run();
        }
    }
}
