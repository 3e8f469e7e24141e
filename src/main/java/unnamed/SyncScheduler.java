/*
 * Queues one background pass that first retries failed acknowledgements and then resends upward
 * requests still waiting, in that order.
 */
package unnamed;

import com.milavan.wireless.cdss.monitor.sync.SyncMonitor;

public class SyncScheduler {
    public static void startSync() {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                SyncMonitor.getInstance().retryFailedAcks();
                TopicSyncRequests.resendWaitingUpwards();
            }
        });
    }
}
