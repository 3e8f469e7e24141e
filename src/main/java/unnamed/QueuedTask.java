package unnamed;

import java.util.Queue;

/**
 * A task that a JsThreadHandler.TaskQueue runs; the queue tells the task which queue holds it.
 */
public interface QueuedTask extends Runnable {
    void setQueue(Queue<QueuedTask> queue);
}
