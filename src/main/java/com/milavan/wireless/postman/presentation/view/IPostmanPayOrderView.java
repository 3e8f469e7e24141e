/*
 * Pay-order screen callbacks on top of the base take-order view. The screen receives the pay
 * result, coupon choices and freeze errors, and price changes. It also gets an online pay request
 * carrying an order code and two amounts, plus error and zero-price signals and a pay-button
 * toggle.
 */
package com.milavan.wireless.postman.presentation.view;

import com.milavan.wireless.postman.data.api.entity.PostmanPayOrderEntity;

import java.math.BigDecimal;

public interface IPostmanPayOrderView extends IPostmanBaseTakeOrderView {

    public void payOrderResult(PostmanPayOrderEntity orderEntity);

    public void selectCoupon(long orderId, String couponId);

    public void forzenCouponError(String resultCode, String errorTip);

    public void changeActuralPayPrice(final String couponPrice);

    public void onlinePayOrder(String orderCode, BigDecimal fee1, BigDecimal fee2);

    public void changeCouponPrice();

    // 计算应付金额不正常
    public void calculateOrderPriceError();

    // 没有选券
    public void selectCouponError();

    // 实际支付费用为0的时候
    public void acturalPayPriceEqualZero();

    // 如果已经请求的费用信息,可见或者不见支付按钮
    public void enablePayBtn(boolean enable);
}
