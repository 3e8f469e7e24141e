package com.milavan.wireless.cdss.core;

import com.milavan.wireless.cdss.core.facade.SyncStarter;

/**
 * Entry of the sync core: one shared instance that starts data sync.
 */
public class CdssCore {

    private static volatile CdssCore instance;

    public static CdssCore getInstance() {
        if (instance == null) {
            synchronized (CdssCore.class) {
                if (instance == null) {
                    instance = new CdssCore();
                }
            }
        }
        return instance;
    }

    public void startSync() {
        SyncStarter.startSync();
    }
}
