/*
 * Declares one call that works out an order's payable amount from tip, rebate, coupon and
 * insurance inputs.
 */
package com.milavan.wireless.postman.data.api;

import java.math.BigDecimal;

public interface IPostmanCalculateOrderPayAmountApi {

    /**
     * couponId is a boxed Long, so it can be null, while useCoupon is a plain int.
     */
    void calculateOrderPayAmount(String orderId, BigDecimal tipFee, BigDecimal rebate, Long couponId, int useCoupon, BigDecimal insuranceFee);

}
