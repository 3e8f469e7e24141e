package com.milavan.wireless.utils.badge;

/**
 * A badge (red dot) of the given key was shown or cleared.
 */
public class BadgeEvent {
    public final String type;
    public final boolean show;

    public BadgeEvent(String type, boolean show) {
        this.type = type;
        this.show = show;
    }
}
