package com.milavan.wireless.components.init;

/**
 * Asks the sync channel for its topics again (DoradoTopicInitializer.unsubscribeTopics, the
 * refresh the package import's other helper runs at the same step): the package-list topic is
 * registered and its new rows fetched.
 */
public class DataSyncInitializer {

    public static void triggerSync() {
        DoradoTopicInitializer.unsubscribeTopics();
    }
}
