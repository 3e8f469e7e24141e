/*
 * Only the success flag is set at construction; the public couponValue and couponTip fields stay
 * null until they are assigned directly.
 */
package com.milavan.wireless.postman.data.event;

import com.milavan.wireless.eventbus.event.BaseEvent;

/**
 * 待接单页没有优惠券，等待接单优惠页面用到的优惠券event
 */
public class PostmanWaitingPickUpOvertimeCouponEvent extends BaseEvent {
    public String couponValue;
    public String couponTip;

    public PostmanWaitingPickUpOvertimeCouponEvent(boolean success) {
        super(success);
    }
}
