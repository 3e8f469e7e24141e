/*
 * Bundles a topic record with its database schema config and a lock flag, and renders them as a
 * one-line text summary.
 */
package com.milavan.wireless.cdss.core;

import com.milavan.wireless.cdss.protocol.model.SchemaConfigDO;

import java.io.Serializable;

public class TopicModel implements Serializable {
    public TopicDO topicDO;

    public SchemaConfigDO dbSchemaConfig;

    //Lock flag for the model, set by default
    public boolean locked = true;

    @Override
    public String toString() {
        String ret;
        // Checking topicDO first keeps toString from throwing when no topic record is attached.
        if (topicDO == null) {
            ret = "TopicDO is null";
        } else {
            // Prints only whether the schema is present, not its contents: with a null
            // dbSchemaConfig the text reads "Schema is null".
            ret = "Topic[" + topicDO.topic +
                    ", v " + topicDO.version +
                    ", L-seq " + topicDO.localSequence +
                    ", R-seq " + topicDO.remoteSequence +
                    ", Schema is " + (dbSchemaConfig != null ? "not null" : "null") +
                    ",CurrentUserId " + topicDO.userId +
                    "] Priority is " + topicDO.priority;
        }
        return ret;
    }
}
