package com.milavan.wireless.packagelist.event;

/**
 * Tells whether the pickup list holds only YT parcels.
 */
public class PickupYtOnlyEvent {
    public boolean isYtOnly;

    public PickupYtOnlyEvent(boolean isYtOnly) {
        this.isYtOnly = isYtOnly;
    }
}
