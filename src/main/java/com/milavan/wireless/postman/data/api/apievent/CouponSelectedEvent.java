/*
 * Carries the coupon the user picked, its face value and the scope hint as an event; the success
 * flag goes to BaseEvent, and the fields are set once in the constructor and only read afterwards.
 */
package com.milavan.wireless.postman.data.api.apievent;

import android.os.Bundle;

import com.milavan.wireless.eventbus.event.BaseEvent;

import java.math.BigDecimal;

public class CouponSelectedEvent extends BaseEvent {

    //将要抵用的红包ID
    private long couponId;

    //红包的面额
    private BigDecimal couponValue;

    private Bundle features;

    //红包的使用范围提示信息
    private String showBizNameInUse;

    /**
     * The success flag is handed to BaseEvent, and couponValue is kept as a BigDecimal so the
     * amount keeps exact decimals.
     */
    public CouponSelectedEvent(boolean isSuccess, long couponId,BigDecimal couponValue,String showBizNameInUse) {
        super(isSuccess);
        this.couponId = couponId;
        this.couponValue = couponValue;
        this.showBizNameInUse = showBizNameInUse;
    }


    public long getCouponId() {
        return couponId;
    }

    public BigDecimal getCouponValue() {
        return couponValue;
    }

    public String getShowBizNameInUse() {
        return showBizNameInUse;
    }
}
