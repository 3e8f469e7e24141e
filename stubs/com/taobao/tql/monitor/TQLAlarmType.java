// Stand-in for the TQL engine's alarm type: the event type that TQLMonitor reports under.
package com.taobao.tql.monitor;

public enum TQLAlarmType {
    tql("tql");

    public String eventType;

    TQLAlarmType(String eventType) {
        this.eventType = eventType;
    }
}
