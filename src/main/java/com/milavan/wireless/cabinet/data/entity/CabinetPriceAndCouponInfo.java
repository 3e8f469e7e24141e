/*
 * A plain data object for a cabinet send quote. Prices and coupon amounts are kept as strings as
 * received, the coupon id is a nullable Long, and the sender and receiver city names are stored
 * alongside.
 */
package com.milavan.wireless.cabinet.data.entity;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CabinetPriceAndCouponInfo implements IMTOPDataObject {

    // 预估价格
    public String startPrice;
    // 增价
    public String addOnPrice;
    // 实际价格
    public String actualPrice;
    // 优惠券ID
    public Long couponId;
    // 优惠金额
    public String couponPrice;
    // 使用优惠券后的金额
    public String couponActualPrice;
    // 发件人城市
    public String senderAreaName;
    // 收件人城市
    public String receiverAreaName;
    // 优惠券说明文案
    public String couponUseDesc;

}
