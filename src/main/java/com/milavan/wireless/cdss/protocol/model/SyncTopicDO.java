package com.milavan.wireless.cdss.protocol.model;

import java.io.Serializable;

/**
 * One subscribed topic in a sequence answer: its name, the server's sequence and schema version,
 * its store type and its unparsed db_info.
 */
public class SyncTopicDO implements Serializable {
    public String topic;
    public String sequence;
    public String version;
    public String dbInfo;
    public int storeType;

    @Override
    public String toString() {
        return "SyncTopicDO{topic='" + topic + "', sequence='" + sequence + "', version='" + version
                + "', dbInfo='" + dbInfo + "', storeType=" + storeType + '}';
    }
}
