// Stand-in for the maker's user-track SDK (com.ut.mini): builds the hits (a map of fields) that
// UTTracker.send takes: control clicks and custom events.
package com.ut.mini;

import java.util.HashMap;
import java.util.Map;

public class UTHitBuilders {

    public static class UTHitBuilder {

        protected final Map<String, String> fields = new HashMap<String, String>();

        public UTHitBuilder setProperty(String key, String value) {
            if (key != null) {
                fields.put(key, value);
            }
            return this;
        }

        public UTHitBuilder setProperties(Map<String, String> properties) {
            if (properties != null) {
                fields.putAll(properties);
            }
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<String, String>(fields);
        }

        public UTHitBuilder a(String key, String value) {
            return setProperty(key, value);
        }

        public Map<String, String> a() {
            return build();
        }
    }

    public static class UTControlHitBuilder extends UTHitBuilder {

        public UTControlHitBuilder(String controlName) {
            this(UTPageHitHelper.getInstance().getCurrentPageName(), controlName);
        }

        public UTControlHitBuilder(String pageName, String controlName) {
            fields.put("page", pageName);
            fields.put("control", controlName);
        }
    }

    public static class UTCustomHitBuilder extends UTHitBuilder {

        public UTCustomHitBuilder(String eventLabel) {
            fields.put("event", eventLabel);
        }

        public UTCustomHitBuilder setEventPage(String pageName) {
            fields.put("page", pageName);
            return this;
        }

        public UTCustomHitBuilder setDurationOnEvent(long duration) {
            fields.put("duration", String.valueOf(duration));
            return this;
        }
    }
}
