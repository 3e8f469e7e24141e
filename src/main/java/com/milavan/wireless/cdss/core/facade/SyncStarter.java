/*
 * Starts a sync run on the executor. Within one task the monitor is first told the sync has
 * started, then the waiting upward requests are sent.
 */
package com.milavan.wireless.cdss.core.facade;

import com.milavan.wireless.cdss.core.DoradoExecutorService;
import com.milavan.wireless.cdss.core.TopicSyncDispatcher;
import com.milavan.wireless.cdss.monitor.sync.SyncMonitor;

/**
 * 同步启动器
 */
public class SyncStarter {


    public static void startSync() {

        DoradoExecutorService.execute(new Runnable() {
            @Override
            public void run() {

                SyncMonitor.getInstance().onSyncStart();

                TopicSyncDispatcher.sendWaitingUpwardRequests();

            }
        });

    }

}
