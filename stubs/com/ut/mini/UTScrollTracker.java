// Stand-in for the maker's user-track SDK (com.ut.mini): scroll tracking; a finished scroll is kept as
// a hit of the default tracker.
package com.ut.mini;

import java.util.HashMap;
import java.util.Map;

public class UTScrollTracker {

    private final Map<String, int[]> started = new HashMap<String, int[]>();
    private final Map<String, Map<String, String>> startProperties = new HashMap<String, Map<String, String>>();

    public synchronized void beginScroll(String pageName, int x, int y, Map<String, String> properties) {
        started.put(pageName, new int[]{x, y});
        startProperties.put(pageName, properties);
    }

    public synchronized void endScroll(String pageName, int x, int y) {
        int[] start = started.remove(pageName);
        Map<String, String> properties = startProperties.remove(pageName);
        if (start == null) {
            return;
        }
        Map<String, String> hit = new HashMap<String, String>();
        if (properties != null) {
            hit.putAll(properties);
        }
        hit.put("page", pageName);
        hit.put("scroll", start[0] + "," + start[1] + "->" + x + "," + y);
        UTAnalytics.getInstance().getDefaultTracker().send(hit);
    }
}
