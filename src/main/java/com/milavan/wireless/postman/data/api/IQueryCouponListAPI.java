/*
 * Declares coupon-list queries and the string codes they take: biz type, coupon status type and
 * request source, plus the first page number.
 */
package com.milavan.wireless.postman.data.api;

public interface IQueryCouponListAPI {
    String BIZ_TYPE_ALL = "";
    String BIZ_TYPE_SEND = "send";

    String VALID_COUPONS_TYPE = "available";//有效优惠券
    String INVALID_COUPONS_TYPE = "unavailable";//无效优惠券
    String SELECTABLE_COUPONS_TYPE = "selectable";//可选优惠券
    //请求优惠券列表来源于：订单优惠券
    String SOURCE_PAY = "pay";
    String SOURCE_MINE = "mine";

    /**
     * The first page is numbered 1, not 0.
     */
    final int DEFAULT_START_PAGE = 1;

    /**
     * The general query; each narrower method below takes only part of these inputs.
     */
    void queryCouponsList(String bizType, String source, int queryDirection, int index, String status, int source_address_id, String zhimaPoint);

    void queryValidCouponsList(String serviceType, String source);

    /**
     * Only this variant takes an order id.
     */
    void querySelectableCouponsList(String serviceType, String source, String orderId);

    void queryInvalidCouponsList(int queryDirection, int index, String status);
}
