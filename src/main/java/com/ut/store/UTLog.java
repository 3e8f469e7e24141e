package com.ut.store;

/**
 * One analytics log waiting to be sent, as the log store keeps it: its row id, event id,
 * priority, time, index and content.
 */
public class UTLog {
    public int id;
    public String eventId;
    public String priority;
    public String time;
    public String index;
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String toLogString() {
        return "UTLog{id=" + id + ", eventId=" + eventId + ", priority=" + priority + ", time=" + time
                + ", index=" + index + ", content=" + content + '}';
    }
}
