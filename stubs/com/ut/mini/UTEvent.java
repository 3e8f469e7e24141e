// Stand-in for the maker's user-track SDK (com.ut.mini): one timed event, its page, event id,
// first argument and properties, kept by UTEventTracker under a key between its begin and end.
package com.ut.mini;

import java.util.HashMap;
import java.util.Map;

public class UTEvent {
    private final String key;
    private String pageName;
    private int eventId;
    private String arg1;
    private final Map<String, String> properties = new HashMap<String, String>();
    long beginTime = -1;

    UTEvent(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public void setArg1(String arg1) {
        this.arg1 = arg1;
    }

    public void updateProperty(String key, String value) {
        if (key != null) {
            properties.put(key, value);
        }
    }

    /** The hit sent when the event ends: its fields and the time it lasted (arg3, in ms). */
    Map<String, String> toHit(long duration) {
        Map<String, String> hit = new HashMap<String, String>(properties);
        hit.put("page", pageName);
        hit.put("eventid", String.valueOf(eventId));
        hit.put("arg1", arg1);
        hit.put("arg3", String.valueOf(duration));
        return hit;
    }
}
