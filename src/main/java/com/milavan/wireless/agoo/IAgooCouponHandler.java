package com.milavan.wireless.agoo;

import com.alibaba.fastjson.JSONObject;

/**
 * Agoo下发的新建优惠券
 */
public interface IAgooCouponHandler {

    /**
     * 处理新建优惠券
     */
    void handle(JSONObject tip);

    /**
     * 处理获得优惠券
     */
     void handleTimeOutCoupon(JSONObject takeOutTip);
}
