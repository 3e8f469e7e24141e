/*
 * Recommended coupon type and face value, both kept as strings.
 */
package com.milavan.wireless.postman.data.api.entity.entry;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class SenderEntryCouponInfo implements Serializable,IMTOPDataObject {
    //推荐券类型
    public String couponType;
    //券的面额
    public String couponPrice;
}
