/*
 * Signals a coupon count change, carrying only the success flag passed to BaseEvent.
 */
package com.milavan.wireless.postman.data.api.apievent;

import com.milavan.wireless.eventbus.event.BaseEvent;

public class CouponCountChangedEvent extends BaseEvent {
    public CouponCountChangedEvent(boolean isSuccess) {
        super(isSuccess);
    }
}
