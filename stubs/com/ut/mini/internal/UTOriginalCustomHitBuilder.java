// Stand-in for the maker's user-track SDK (com.ut.mini): a hit given with all its raw fields (page,
// event id, the three args and the properties), built into the field map that UTTracker.send keeps.
package com.ut.mini.internal;

import com.ut.mini.UTHitBuilders;

import java.util.Map;

public class UTOriginalCustomHitBuilder extends UTHitBuilders.UTHitBuilder {

    public UTOriginalCustomHitBuilder(String pageName, int eventId, String arg1, String arg2, String arg3, Map<String, String> properties) {
        fields.put("page", pageName);
        fields.put("eventId", String.valueOf(eventId));
        fields.put("arg1", arg1);
        fields.put("arg2", arg2);
        fields.put("arg3", arg3);
        setProperties(properties);
    }
}
