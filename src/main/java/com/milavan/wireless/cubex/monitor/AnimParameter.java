package com.milavan.wireless.cubex.monitor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One batch of monitor reports of a business type: each entry is a service id with its code,
 * reason, time and extra parameters.
 */
public class AnimParameter {
    public String bizType;
    public List<MonitorEntry> entries = new ArrayList<>();

    public AnimParameter(String bizType) {
        this.bizType = bizType;
    }

    public static class MonitorEntry {
        public String serviceId;
        public int code;
        public String reason;
        public long timeStamp;
        public Map<String, String> extraParams;

        /**
         * The time stamp is the time the entry is made.
         */
        public MonitorEntry(String serviceId, int code, String reason) {
            this.serviceId = serviceId;
            this.code = code;
            this.reason = reason;
            this.timeStamp = System.currentTimeMillis();
        }
    }
}
