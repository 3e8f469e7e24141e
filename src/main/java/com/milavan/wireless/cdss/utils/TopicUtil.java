package com.milavan.wireless.cdss.utils;

import com.milavan.wireless.cdss.comon.DbStoreTopicEnum;

/**
 * Whether a topic keeps its rows in the local database (one of DbStoreTopicEnum's).
 */
public class TopicUtil {

    public static boolean isStoreTopic(String topic) {
        return DbStoreTopicEnum.value(topic) != null;
    }
}
