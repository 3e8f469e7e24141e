package unnamed;

import com.milavan.wireless.acds.adapter.ThreadExecutorImpl;
import com.milavan.wireless.task.Coordinator;

/**
 * A sync-service task posted to the coordinator by ThreadExecutorImpl.
 */
public class AcdsTaskRunnable extends Coordinator.TaggedRunnable {
    private final ThreadExecutorImpl executor;
    private final Runnable runnable;

    public AcdsTaskRunnable(ThreadExecutorImpl executor, String tag, Runnable runnable) {
        super(tag);
        this.executor = executor;
        this.runnable = runnable;
    }

    @Override
    public void run() {
        runnable.run();
    }
}
