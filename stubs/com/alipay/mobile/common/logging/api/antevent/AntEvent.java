/* Stand-in for the mPaaS analytics event (an analytics service): an event built from its id, biz
 * type, level and parameters; send keeps it in the sent list and writes it to Android's log. */
package com.alipay.mobile.common.logging.api.antevent;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AntEvent {

    /** The events sent, in order. */
    public static final List<AntEvent> SENT = Collections.synchronizedList(new ArrayList<AntEvent>());

    private final String eventID;
    private final String bizType;
    private final int loggerLevel;
    private final Map<String, String> extParams;

    private AntEvent(Builder builder) {
        eventID = builder.eventID;
        bizType = builder.bizType;
        loggerLevel = builder.loggerLevel;
        extParams = new LinkedHashMap<>(builder.extParams);
    }

    public void send() {
        SENT.add(this);
        Log.i("AntEvent", eventID + " " + bizType + " " + loggerLevel + " " + extParams);
    }

    public static class Builder {
        private String eventID;
        private String bizType;
        private int loggerLevel;
        private final Map<String, String> extParams = new LinkedHashMap<>();

        public Builder setEventID(String eventID) {
            this.eventID = eventID;
            return this;
        }

        public Builder setBizType(String bizType) {
            this.bizType = bizType;
            return this;
        }

        public Builder setLoggerLevel(int loggerLevel) {
            this.loggerLevel = loggerLevel;
            return this;
        }

        public Builder addExtParam(String key, String value) {
            extParams.put(key, value);
            return this;
        }

        public AntEvent build() {
            return new AntEvent(this);
        }
    }
}
