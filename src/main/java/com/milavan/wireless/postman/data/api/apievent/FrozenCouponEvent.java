/*
 * Reports the result of a coupon freeze with only a success flag passed to BaseEvent.
 */
package com.milavan.wireless.postman.data.api.apievent;

import com.milavan.wireless.eventbus.event.BaseEvent;

public class FrozenCouponEvent extends BaseEvent {
    public FrozenCouponEvent(boolean success) {
        super(success);
    }
}
