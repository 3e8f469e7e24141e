package com.milavan.wireless;

import com.milavan.wireless.components.statistics.MilavanUT;

import java.util.HashMap;
import java.util.Map;

/**
 * Records a custom event of a page with its values in the user track (MilavanUT).
 */
public class EventRecorder {

    private static final EventRecorder INSTANCE = new EventRecorder();

    public static EventRecorder getInstance() {
        return INSTANCE;
    }

    public void recordNormalEvent(String pageName, String eventName, Map<String, String> values) {
        MilavanUT.ctrlClick(pageName, eventName, new HashMap<>(values));
    }
}
