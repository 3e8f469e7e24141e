package unnamed;

import java.util.Queue;

class JsQueuedTask implements QueuedTask, JsTask {
    private final JsTask task;
    private boolean done = false;
    private Queue<QueuedTask> queue = null;

    JsQueuedTask(JsTask task) {
        this.task = task;
    }

    /**
     * A task created with done true is never executed by run().
     */
    JsQueuedTask(JsTask task, boolean done) {
        this.task = task;
        this.done = done;
    }

    @Override
    public void run() {
        // Runs at most once, even across threads. done is set only after execute returns, so a
        // task that throws stays not done.
        if (!this.done) {
            synchronized (this) {
                if (!this.done) {
                    execute();
                    this.done = true;
                }
            }
        }
    }

    @Override
    public void execute() {
        this.queue = null;
        this.task.execute();
    }

    @Override
    public void setQueue(Queue<QueuedTask> queue) {
        this.queue = queue;
    }


}
