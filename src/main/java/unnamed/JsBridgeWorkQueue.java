/*
 * Process-wide singleton that routes work to a thread chosen by ExecuteThreadType and leaves the
 * real scheduling to JsBridgeExecutor: executeForResult runs a callable and returns its value,
 * while postTo queues a task without waiting.
 */
package unnamed;

import com.milavan.wireless.jsbridge.thread.ExecuteThreadType;

public class JsBridgeWorkQueue {
    private final String TAG = "JsBridgeWorkQueue";
    private static JsBridgeWorkQueue instance;

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized JsBridgeWorkQueue getInstance() {
        if (instance == null) {
            instance = new JsBridgeWorkQueue();
        }
        return instance;
    }

    public Object executeForResult(ExecuteThreadType threadType, JsCallable callable) {
        // A null thread type throws NullPointerException here, as any switch on a null enum does;
        // a type not listed falls back to the other thread.
        switch (threadType) {
            case OTHER: {
                return JsBridgeExecutor.callOnOther(callable);
            }
            case MAIN_THREAD: {
                return JsBridgeExecutor.callOnMain(callable);
            }
            default: {
                return JsBridgeExecutor.callOnOther(callable);
            }
        }
    }

    public void post(JsTask task) {
        postTo(ExecuteThreadType.OTHER, task);
    }

    public void postTo(ExecuteThreadType threadType, JsTask task) {
        // Any failure while posting, including one from a null thread type, is printed and
        // swallowed, and the task is simply dropped.
        try {
            switch (threadType) {
                case OTHER: {
                    JsBridgeExecutor.postOnOther(task);
                    return;
                }
                case MAIN_THREAD: {
                    JsBridgeExecutor.postOnMain(task);
                    return;
                }
                default: {
                    JsBridgeExecutor.postOnOther(task);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dispose() {
        JsBridgeExecutor.dispose();
    }

    private JsBridgeWorkQueue() {
    }

}
