package unnamed;

import com.milavan.wireless.concurrent.TaskManager;

/**
 * Runs work off the main thread on the app's task manager. The scheduler's pools and queues are
 * executors of their own that run the scheduled tasks on their threads.
 */
public class TaskExecutor {
    private static final TaskExecutor INSTANCE = new TaskExecutor();

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public void postAsync(Runnable runnable) {
        execute(runnable);
    }

    /**
     * Called on the class and on the shared instance alike.
     */
    public static void execute(Runnable runnable) {
        if (runnable != null) {
            TaskManager.getInstance().postTask(runnable);
        }
    }

    /**
     * Runs the task's work on the task manager with these params; its result goes to the main thread.
     */
    @SafeVarargs
    public final <P> void execute(final BackgroundTask<P, ?, ?> task, final P... params) {
        execute(new Runnable() {
            @Override
            public void run() {
                task.execute(params);
            }
        });
    }

    /**
     * Hands a runnable to this executor's threads; the shared instance uses the task manager.
     */
    protected void dispatch(Runnable runnable) {
        execute(runnable);
    }
}
