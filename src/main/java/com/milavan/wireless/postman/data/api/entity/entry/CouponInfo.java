/*
 * Serializable coupon stock record with issued, remaining and daily inventory counts, plus display
 * texts and a date string. The counts are independent ints with no checks tying them together.
 */
package com.milavan.wireless.postman.data.api.entity.entry;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 优惠券信息
 */

public class CouponInfo implements Serializable,IMTOPDataObject {

    private static final long serialVersionUID = -3414444180925004293L;

    //发布数量
    public int amount;
    //剩余数量
    public int leftInventory;
    //每天库存数量
    public int inventory;
    //优惠券文本显示
    public String couponDisplayText;
    //库存信息描述
    public String inventoryDisplayText;
    //优惠日期
    public String reserveDate;

}
