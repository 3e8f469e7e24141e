/*
 * Builds one TaskExecutor and two task queues that share it. The primary queue uses queueCapacity
 * and is bounded only when boundedQueueSize is positive. The secondary queue, exposed as the
 * secondary executor, uses secondaryQueueSize as its capacity.
 */
package unnamed;

public class PhenixScheduler implements Scheduler {
    /* The helper to execute task. */
    private final TaskExecutor executor;
    private final int queueCapacity;
    private final int maxRetries;

    private TaskQueue primaryQueue;
    private TaskExecutor secondaryExecutor;

    /**
     * Creates an instance of PhenixScheduler with default configuration parameters
     */
    public PhenixScheduler() {
        // Defaults: null executor, core 3, max 6, idle 8, queue 5, keep-alive 1500 ms, secondary
        // queue 3, capacity 5, retries 2, unbounded primary queue.
        this(null, 3, 6, 8, 5, 1500, 3, 5, 2, -1);
    }

    public PhenixScheduler(TaskExecutor executor, int coreThreads, int maxThreads,
                           int idleThreads, int queueSize, int keepAliveMillis, int secondaryQueueSize, int queueCapacity, int maxRetries) {
        this(executor, coreThreads, maxThreads, idleThreads, queueSize, keepAliveMillis, secondaryQueueSize, queueCapacity, maxRetries, -1);
    }

    /**
     * Creates an instance of PhenixScheduler with the given parameters
     */
    public PhenixScheduler(TaskExecutor executor, int coreThreads, int maxThreads,
                           int idleThreads, int queueSize, int keepAliveMillis, int secondaryQueueSize, int queueCapacity, int maxRetries, int boundedQueueSize) {
        // With no executor a named thread pool is built from all five sizes. A given executor is
        // wrapped with only maxThreads, queueSize and keepAliveMillis.
        if (executor == null) {
            this.executor = new NamedThreadPool("Phenix-Scheduler",
                    coreThreads, maxThreads, idleThreads, queueSize, keepAliveMillis);
        } else {
            this.executor = new DelegatingExecutor(executor, maxThreads, queueSize, keepAliveMillis);
        }
        this.queueCapacity = queueCapacity;
        this.maxRetries = maxRetries;

        //init primary queue.
        if (boundedQueueSize > 0) {
            this.primaryQueue = new BoundedTaskQueue(this.executor, this.queueCapacity, boundedQueueSize);
        } else {
            this.primaryQueue = new UnboundedTaskQueue(this.executor, this.queueCapacity);
        }

        this.secondaryExecutor = new UnboundedTaskQueue(this.executor, secondaryQueueSize);
    }

    @Override
    public TaskExecutor getSecondaryExecutor() {
        return secondaryExecutor;
    }
}
