package unnamed;

import com.ut.mini.UTHitBuilders;

/**
 * The user-track events a mini-app page sends: a click on a control (by its spm), and a custom
 * event of a page.
 */
public class EventBuilders {

    public static class ClickEventBuilder extends UTHitBuilders.UTControlHitBuilder {

        public ClickEventBuilder(String spm) {
            super(spm);
        }

        public ClickEventBuilder(String pageName, String spm) {
            super(pageName, spm);
        }
    }

    public static class CustomEventBuilder extends UTHitBuilders.UTCustomHitBuilder {

        public CustomEventBuilder(String eventName) {
            super(eventName);
        }

        public CustomEventBuilder setPageName(String pageName) {
            setEventPage(pageName);
            return this;
        }
    }
}
