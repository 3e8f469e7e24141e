package com.milavan.wireless.components.event;

/**
 * Posted when a package's option menu holds an item with a red point, so the list shows the
 * "more" guide.
 */
public class PackageMenuEvent {
    public final boolean hasRedPoint;
    private final boolean showMoreMenuGuide;

    public PackageMenuEvent(boolean hasRedPoint, boolean showMoreMenuGuide) {
        this.hasRedPoint = hasRedPoint;
        this.showMoreMenuGuide = showMoreMenuGuide;
    }

    public boolean hasShowMoreMenuGuide() {
        return showMoreMenuGuide;
    }
}
