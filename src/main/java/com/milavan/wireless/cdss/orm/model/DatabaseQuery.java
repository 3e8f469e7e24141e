package com.milavan.wireless.cdss.orm.model;

/**
 * The mapping of a topic's data under the name the hybrid and start-up callers use: a
 * TopicMapping of that topic.
 */
public class DatabaseQuery extends TopicMapping {
    public DatabaseQuery(String topicName) {
        super(topicName);
    }
}
