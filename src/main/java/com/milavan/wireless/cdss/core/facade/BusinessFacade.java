/*
 * Entry points for sync: one hands upward-sync work to DoradoExecutorService, the other starts
 * sync once a user is bound.
 */
package com.milavan.wireless.cdss.core.facade;

import com.milavan.wireless.cdss.core.DoradoExecutorService;
import com.milavan.wireless.cdss.core.TopicSyncDispatcher;
import com.milavan.wireless.cdss.monitor.sync.SyncMonitor;

public class BusinessFacade {
    public static void triggerUpwardSync(){
        DoradoExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                // Failed acks are retried before waiting upward requests are sent, and both steps
                // run in that order inside the one task given to the executor.
                SyncMonitor.getInstance().retryFailedAcks();
                TopicSyncDispatcher.sendWaitingUpwardRequests();
            }
        });
    }

    /** A user is bound: sync starts for them. */
    public static void onUserBound() {
        SyncStarter.startSync();
    }
}
