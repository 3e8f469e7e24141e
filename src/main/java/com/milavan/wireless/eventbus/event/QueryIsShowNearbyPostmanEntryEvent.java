/*
 * Carries whether a nearby postman entry should show; the one-argument constructor leaves isShow
 * at false.
 */
package com.milavan.wireless.eventbus.event;

public class QueryIsShowNearbyPostmanEntryEvent extends BaseEvent {
    public boolean isShow;

    public QueryIsShowNearbyPostmanEntryEvent(boolean isSuccess, boolean isShow) {
        super(isSuccess);
        this.isShow = isShow;
    }

    public QueryIsShowNearbyPostmanEntryEvent(boolean isSuccess) {
        super(isSuccess);
    }
}
