package unnamed;

import com.milavan.wireless.concurrent.TaskManager;

/**
 * Runs work off the main thread on the app's task manager.
 */
public class TaskExecutor {
    private static final TaskExecutor INSTANCE = new TaskExecutor();

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public void postAsync(Runnable runnable) {
        execute(runnable);
    }

    public void execute(Runnable runnable) {
        if (runnable != null) {
            TaskManager.getInstance().postTask(runnable);
        }
    }
}
