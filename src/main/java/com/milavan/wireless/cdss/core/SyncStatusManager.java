package com.milavan.wireless.cdss.core;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Which topics have a data sync under way: those a server notice changed, or that a sync request
 * carries, until their sync finishes.
 */
public class SyncStatusManager {

    private static final SyncStatusManager INSTANCE = new SyncStatusManager();

    private final Map<String, Boolean> syncing = new ConcurrentHashMap<String, Boolean>();

    public static SyncStatusManager getInstance() {
        return INSTANCE;
    }

    public void updateStatus(String[] topicsChangedNotice, List<TopicModel> requestModels) {
        if (topicsChangedNotice != null) {
            for (String topic : topicsChangedNotice) {
                if (topic != null) {
                    syncing.put(topic, Boolean.TRUE);
                }
            }
        }
        if (requestModels != null) {
            for (TopicModel model : requestModels) {
                if (model != null && model.topicDO != null && model.topicDO.topic != null) {
                    syncing.put(model.topicDO.topic, Boolean.TRUE);
                }
            }
        }
    }

    public void onTopicSyncFinish(String topic) {
        if (topic != null) {
            syncing.remove(topic);
        }
    }
}
