// Stand-in for the maker's analytics SDK (com.alibaba.analytics): its manager keeps the session
// properties it is given; nothing is sent.
package com.alibaba.analytics;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsMgr {

    private static final Map<String, String> sessionProperties = new HashMap<>();

    public static synchronized void setSessionProperties(Map<String, String> properties) {
        sessionProperties.clear();
        if (properties != null) {
            sessionProperties.putAll(properties);
        }
    }
}
