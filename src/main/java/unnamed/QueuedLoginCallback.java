/*
 * Wraps a LoginCallback so that LoginManager can queue it and later find it again with wraps.
 * Instead of calling the wrapped callback directly, each event is passed as a Runnable to a
 * ThreadGuard's runOnQueue.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public class QueuedLoginCallback implements LoginCallback {
    private final LoginCallback callback;
    /**
     * Created along with the wrapper, so every event goes through the guard that existed when the
     * callback was queued.
     */
    private ThreadGuard runQueueContext = new ThreadGuard();

    public QueuedLoginCallback(@NotNull LoginCallback callback) {
        this.callback = callback;
    }

    /** Whether this wrapper carries the given callback. */
    public boolean wraps(LoginCallback other) {
        // Uses the wrapped callback's equals, so an equal but distinct callback also matches,
        // while a null argument does not.
        return callback.equals(other);
    }

    @Override
    public void isInLogin() {
        runQueueContext.runOnQueue(new Runnable() {
            @Override
            public void run() {
                callback.isInLogin();
            }
        });
    }

    @Override
    public void onCancel() {
        runQueueContext.runOnQueue(new Runnable() {
            @Override
            public void run() {
                callback.onCancel();
            }
        });
    }

    @Override
    public void onFailed() {
        runQueueContext.runOnQueue(new Runnable() {
            @Override
            public void run() {
                callback.onFailed();
            }
        });
    }

    @Override
    public void onLogout() {
        runQueueContext.runOnQueue(new Runnable() {
            @Override
            public void run() {
                callback.onLogout();
            }
        });
    }

    @Override
    public void onSuccess() {
        runQueueContext.runOnQueue(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }
}
