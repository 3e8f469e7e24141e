package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A background task of the mini-app container: the work it runs, handed to the container's
 * worker thread.
 */
public class TaskBuilder {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private final Runnable runnable;

    private TaskBuilder(Runnable runnable) {
        this.runnable = runnable;
    }

    public void execute() {
        if (runnable != null) {
            EXECUTOR.execute(runnable);
        }
    }

    public static class Builder {
        private Runnable runnable;

        public Builder runnable(Runnable runnable) {
            this.runnable = runnable;
            return this;
        }

        public TaskBuilder build() {
            return new TaskBuilder(runnable);
        }
    }
}
