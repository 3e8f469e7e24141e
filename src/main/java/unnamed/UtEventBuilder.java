package unnamed;

import com.ut.mini.UTHitBuilders;

import java.util.Map;

/**
 * The app's builders of UT hits: a plain event, a control event of a page, and a custom event.
 */
public class UtEventBuilder {

    public static class EventBuilder extends UTHitBuilders.UTHitBuilder {
    }

    public static class UtEventBuilderFactory extends UTHitBuilders.UTControlHitBuilder {

        public UtEventBuilderFactory(String controlName) {
            super(controlName);
        }

        public UtEventBuilderFactory(String pageName, String controlName) {
            super(pageName, controlName);
        }

        public UtEventBuilderFactory add(String key, String value) {
            setProperty(key, value);
            return this;
        }

        public UtEventBuilderFactory addAll(Map<String, String> properties) {
            setProperties(properties);
            return this;
        }

        public UtEventBuilderFactory setParams(Map<String, String> params) {
            setProperties(params);
            return this;
        }

        public UtEventBuilderFactory addProperty(String key, String value) {
            return add(key, value);
        }

        public UtEventBuilderFactory addProperties(Map<String, String> properties) {
            return addAll(properties);
        }
    }

    public static class UtCustomEventBuilder extends UTHitBuilders.UTCustomHitBuilder {

        public UtCustomEventBuilder(String eventName) {
            super(eventName);
        }

        public UtCustomEventBuilder setPageName(String pageName) {
            setEventPage(pageName);
            return this;
        }

        public UtCustomEventBuilder setParams(Map<String, String> params) {
            setProperties(params);
            return this;
        }
    }
}
