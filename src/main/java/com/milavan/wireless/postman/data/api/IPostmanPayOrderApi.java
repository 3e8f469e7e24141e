/*
 * Declares one pay-order call taking the amount, the paid amount, an optional voucher reduction,
 * the coupon choice, and the pay way with its parameters.
 */
package com.milavan.wireless.postman.data.api;

import java.math.BigDecimal;

public interface IPostmanPayOrderApi {
    void payOrder(String orderId, String remark, BigDecimal amount, BigDecimal amountPay,
                  boolean isVoucherReduced, BigDecimal voucherReducedPay,
                  Long couponId, int useCoupon , String payWay, String payParams);
}
