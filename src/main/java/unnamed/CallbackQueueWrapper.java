/*
 * Relays each LoginCallback event to a wrapped callback, but never calls it directly. Every method
 * posts a Runnable to this wrapper's RunQueueContext, and that Runnable makes the matching call on
 * the delegate. The delegate therefore runs when and where that queue runs its tasks, not on the
 * caller's stack.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import com.taobao.android.dispatchqueue.RunQueueContext;

public class CallbackQueueWrapper implements LoginCallback {

    private final LoginCallback callback;
    /**
     * Each wrapper builds its own queue context, so events from one wrapper are queued apart from
     * those of any other wrapper.
     */
    private RunQueueContext runQueueContext = new RunQueueContext();

    /**
     * The callback is stored as given and is reached only from inside the posted tasks.
     */
    public CallbackQueueWrapper(@NotNull LoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public void isInLogin() {
        runQueueContext.post(new Runnable() {
            @Override
            public void run() {
                callback.isInLogin();
            }
        });
    }

    @Override
    public void onCancel() {
        runQueueContext.post(new Runnable() {
            @Override
            public void run() {
                callback.onCancel();
            }
        });
    }

    @Override
    public void onFailed() {
        runQueueContext.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailed();
            }
        });
    }

    @Override
    public void onLogout() {
        runQueueContext.post(new Runnable() {
            @Override
            public void run() {
                callback.onLogout();
            }
        });
    }

    @Override
    public void onSuccess() {
        runQueueContext.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }
}
