package unnamed;

import com.milavan.wireless.concurrent.Coordinator;

/**
 * The IM bridge's worker: runs its tasks off the calling thread on the app's work pool.
 */
public class akk {

    private static final akk INSTANCE = new akk();

    public static akk a() {
        return INSTANCE;
    }

    public void a(Runnable task) {
        Coordinator.getInstance().postTask(task);
    }
}
