/*
 * Builds a single PhenixScheduler on first request from the default sizes held in its fields.
 */
package unnamed;

public class SchedulerProvider {
    private Scheduler scheduler;
    private boolean schedulerCreated;
    private TaskExecutor executor;
    private int secondaryQueueSize = 3;
    private int queueCapacity = 5;
    private int maxRetries = 2;

    private int coreThreads = 3;
    private int maxThreads = 6;
    private int idleThreads = 8;
    private int mQueueSize = 5;
    private int keepAliveMillis = 1500; // 1.5seconds
    private int boundedQueueSize = -1;

    /**
     * The lock and the flag mean the scheduler is built once. executor is never assigned in this
     * class, so it is null and the scheduler creates its own thread pool.
     */
    public synchronized Scheduler getScheduler() {
        if (!schedulerCreated && scheduler == null) {
            scheduler = new PhenixScheduler(executor, coreThreads, maxThreads, idleThreads, mQueueSize, keepAliveMillis,
                    secondaryQueueSize, queueCapacity, maxRetries, boundedQueueSize);
            schedulerCreated = true;
        }
        return scheduler;
    }
}
