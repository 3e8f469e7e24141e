package com.milavan.wireless.components.init;

/**
 * Starts a data sync round of the sync channel (DoradoTopicInitializer.startDataSync).
 */
public class DataSyncInitializer {

    public static void triggerSync() {
        DoradoTopicInitializer.startDataSync();
    }
}
