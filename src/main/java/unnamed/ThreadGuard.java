/*
 * Binds to a queue at construction (by default the queue current on the constructing thread, or
 * the main queue) and runs a runnable directly when already on that queue, otherwise posts it
 * there.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public class ThreadGuard {
    private TaskQueue queue;

    public ThreadGuard() {
        this(TaskQueues.getCurrentOrMainQueue());
    }

    public ThreadGuard(@NotNull TaskQueue q) {
        this.queue = q;
    }

    public void runOnQueue(Runnable r) {
        TaskQueue currentQueue = TaskQueues.getCurrentQueue();
        if (queue == null) {
            r.run();
        } else if (queue.equals(currentQueue)) {
            r.run();
        } else {
            queue.post(r);
        }
    }

}
