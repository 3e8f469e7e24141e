/*
 * Declares one call that freezes a number of a coupon for an order, with a status string.
 */
package com.milavan.wireless.postman.data.api;

public interface IPostmanFrozenCouponApi {
    void frozenCoupon(Long couponId, int couponNumber, String orderId, String status);
}
