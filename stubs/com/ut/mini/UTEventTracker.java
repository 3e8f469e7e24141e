// Stand-in for the maker's user-track SDK (com.ut.mini): timed events by key. An event begun and
// then ended is sent through the default tracker with the time between (the tracker keeps it).
package com.ut.mini;

import android.os.SystemClock;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UTEventTracker {
    private static final UTEventTracker INSTANCE = new UTEventTracker();

    private final Map<String, UTEvent> events = new ConcurrentHashMap<String, UTEvent>();

    public static UTEventTracker getInstance() {
        return INSTANCE;
    }

    /** The event kept under the key, made if there is none. */
    public UTEvent getEventByKey(String key) {
        UTEvent event = events.get(key);
        if (event == null) {
            event = new UTEvent(key);
            events.put(key, event);
        }
        return event;
    }

    public void beginEvent(UTEvent event) {
        if (event != null) {
            event.beginTime = SystemClock.elapsedRealtime();
        }
    }

    /** Sends an event that was begun and forgets it; one never begun is only forgotten. */
    public void endEvent(UTEvent event) {
        if (event == null) {
            return;
        }
        events.remove(event.getKey());
        if (event.beginTime >= 0) {
            UTAnalytics.getInstance().getDefaultTracker().send(event.toHit(SystemClock.elapsedRealtime() - event.beginTime));
        }
    }
}
