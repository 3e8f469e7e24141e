package com.milavan.wireless.components.event;

/**
 * Whether the user has a refund requirement, from the web notification center.
 */
public class ExistRefundEvent {
    public boolean haveRequirement;

    public ExistRefundEvent(boolean haveRequirement) {
        this.haveRequirement = haveRequirement;
    }
}
