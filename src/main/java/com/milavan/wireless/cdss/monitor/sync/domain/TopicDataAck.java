package com.milavan.wireless.cdss.monitor.sync.domain;

import java.io.Serializable;
import java.util.List;

/**
 * The acks of one update of a topic (t) for a user (u): one per row (r).
 */
public class TopicDataAck implements Serializable {
    public String t;
    public String u;
    public List<UUIDDataAck> r;
}
