package unnamed;

import com.milavan.wireless.concurrent.Coordinator;

/**
 * The IM bridge's worker: runs its tasks off the calling thread on the app's work pool.
 */
public class ImTaskRunner {

    private static final ImTaskRunner INSTANCE = new ImTaskRunner();

    public static ImTaskRunner getInstance() {
        return INSTANCE;
    }

    public void post(Runnable task) {
        Coordinator.getInstance().postTask(task);
    }
}
