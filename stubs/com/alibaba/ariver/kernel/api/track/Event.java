/* Stand-in for the mini-app kernel's tracking event: a start point (Stub), a duration (Cost) or an
 * error, with its track id, time and attributes. */
package com.alibaba.ariver.kernel.api.track;

import java.util.HashMap;
import java.util.Map;

public abstract class Event {

    private String trackId;
    private final long timestamp;
    private final Map<String, Object> attrs = new HashMap<>();

    protected Event(long timestamp) {
        this.timestamp = timestamp;
    }

    public Event setTrackId(String trackId) {
        this.trackId = trackId;
        return this;
    }

    public String getTrackId() {
        return trackId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public Event putAttr(String key, Object value) {
        attrs.put(key, value);
        return this;
    }

    public Map<String, Object> getAttrs() {
        return attrs;
    }

    /** A start point of a flow. */
    public static class Stub extends Event {
        public Stub(long timestamp) {
            super(timestamp);
        }

        @Override
        public String toString() {
            return "Stub{" + getTrackId() + "@" + getTimestamp() + "}";
        }
    }

    /** A duration measured up to the given time. */
    public static class Cost extends Event {
        public Cost(long timestamp) {
            super(timestamp);
        }

        @Override
        public String toString() {
            return "Cost{" + getTrackId() + "@" + getTimestamp() + "}";
        }
    }

    /** An error with its message. */
    public static class Error extends Event {
        private final String message;

        public Error(String message) {
            super(System.currentTimeMillis());
            this.message = message;
        }

        public String getMessage() {
            return message;
        }

        @Override
        public String toString() {
            return "Error{" + getTrackId() + ": " + message + "}";
        }
    }
}
