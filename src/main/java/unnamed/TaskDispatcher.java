/*
 * Routes tasks to the thread service of the AdEngine's extension provider when one exists, and
 * otherwise to local executors or the Android main thread. submit falls back to a
 * KeyedSerialExecutor over AdsExecutors.orderExecutor keyed by resource id, post to
 * AdsExecutors.concurrentExecutor, and postToUi to the main looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.android.alibaba.ip.runtime.IpChange;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;

import java.util.concurrent.ThreadPoolExecutor;

public class TaskDispatcher {
    public static transient volatile IpChange $ipChange;

    private static ThreadPoolExecutor threadPool;

    private static KeyedSerialExecutor<String> executor;

    /** 按资源Id归类串行任务队列 */
    public static void submit(String resId, Runnable task) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("799b75f3", new Object[]{resId, task});
            return;
        }

        if (AdEngine.getInstance().getExtensionProvider() != null
                && AdEngine.getInstance().getExtensionProvider().getThreadService() != null) {
            // The resource id is not passed on this path; queueTask receives only the task.
            AdEngine.getInstance().getExtensionProvider().getThreadService().queueTask(task);
        } else {
            // A new KeyedSerialExecutor is built on every fallback call and stored in the static
            // field, each wrapping the shared orderExecutor.
            executor = new KeyedSerialExecutor<String>(AdsExecutors.orderExecutor);
            executor.submit(resId, task);
        }
    }

    public static void post(Runnable task) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("3e3548f4", new Object[]{task});
            return;
        }

        if (AdEngine.getInstance().getExtensionProvider() != null
                && AdEngine.getInstance().getExtensionProvider().getThreadService() != null) {
            AdEngine.getInstance().getExtensionProvider().getThreadService().postTask(task);
        } else {
            threadPool = AdsExecutors.concurrentExecutor;
            threadPool.submit(task);
        }
    }

    public static void postToUi(Runnable task) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("c26595f5", new Object[]{task});
            return;
        }

        if (AdEngine.getInstance().getExtensionProvider() != null
                && AdEngine.getInstance().getExtensionProvider().getThreadService() != null) {
            AdEngine.getInstance().getExtensionProvider().getThreadService().postUiTask(task);
        } else {
            // On the main thread the task runs synchronously before postToUi returns; from any
            // other thread it goes to the front of the main queue, ahead of messages already
            // pending.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                task.run();
            } else {
                final Handler handler = new Handler(Looper.getMainLooper());
                handler.postAtFrontOfQueue(task);
            }
        }
    }
}
