package com.milavan.wireless.cdss.monitor.sync.domain;

import java.io.Serializable;

/**
 * The ack of one received row: its sync id (sn), uuid (id), method (m), whether it was handled
 * (s) and why not (msg).
 */
public class UUIDDataAck implements Serializable {
    public String sn;
    public String id;
    public int m;
    public boolean s;
    public String msg;
}
