package com.milavan.wireless.eventbus.event;

/**
 * Carries a text, a show flag and an event name for a navigation bar, all set in the constructor
 * and only read afterwards, with no success flag.
 */
public class HybridNavigationBarEvent {

    private String text;
    private boolean show;
    private String eventName;

    public HybridNavigationBarEvent(String text, boolean show, String eventName) {
        this.text = text;
        this.show = show;
        this.eventName = eventName;
    }

    public String getText() {
        return text;
    }

    public boolean isShow() {
        return show;
    }

    public String getEventName() {
        return eventName;
    }
}
