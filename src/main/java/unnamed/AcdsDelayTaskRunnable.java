package unnamed;

import com.milavan.wireless.acds.adapter.ThreadExecutorImpl;
import com.milavan.wireless.task.Coordinator;

/**
 * A delayed sync-service task: when it runs it is no longer cancellable, so it leaves the
 * executor's map of pending delayed tasks first.
 */
public class AcdsDelayTaskRunnable extends Coordinator.TaggedRunnable {
    private final ThreadExecutorImpl executor;
    private final Runnable runnable;

    public AcdsDelayTaskRunnable(ThreadExecutorImpl executor, String tag, Runnable runnable) {
        super(tag);
        this.executor = executor;
        this.runnable = runnable;
    }

    @Override
    public void run() {
        if (executor.runnableMap.get(runnable) == this) {
            executor.runnableMap.remove(runnable);
        }
        runnable.run();
    }
}
